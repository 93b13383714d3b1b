/*
 * Routes each credential bundle to its matching API login call and passes the session on
 * unchanged. No scheduler is set here, so the caller chooses the threads.
 */
package it.quanolio.shopping.domain.guest

import io.reactivex.Single
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.model.auth.FacebookLoginBundle
import it.quanolio.shopping.api.model.auth.Session
import it.quanolio.shopping.api.quanolio.IQuanolioApi

/**
 * Only asks for the session; storing it is up to the caller.
 */
class LoginUseCase(
    private val api: IQuanolioApi,
) : ILoginUseCase {
    override operator fun invoke(credentials: EmailLoginBundle): Single<Session> = api.loginEmail(credentials)

    override operator fun invoke(credentials: FacebookLoginBundle): Single<Session> = api.loginFacebook(credentials)
}
