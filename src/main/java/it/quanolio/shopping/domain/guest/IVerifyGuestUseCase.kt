/*
 * Contract that sends a verification request and emits the server's response once, or an error.
 */
package it.quanolio.shopping.domain.guest

import io.reactivex.Single
import it.quanolio.shopping.api.model.auth.VerifyRequestInput
import it.quanolio.shopping.api.model.auth.VerifyRequestResponse

fun interface IVerifyGuestUseCase {
    operator fun invoke(input: VerifyRequestInput): Single<VerifyRequestResponse>
}
