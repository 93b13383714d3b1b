/*
 * Contract for signing in, overloaded on the credential bundle type so that each kind of sign-in
 * picks its own call; both overloads give a session.
 */
package it.quanolio.shopping.domain.guest

import io.reactivex.Single
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.model.auth.FacebookLoginBundle
import it.quanolio.shopping.api.model.auth.Session

interface ILoginUseCase {
    operator fun invoke(credentials: EmailLoginBundle): Single<Session>

    operator fun invoke(credentials: FacebookLoginBundle): Single<Session>
}
