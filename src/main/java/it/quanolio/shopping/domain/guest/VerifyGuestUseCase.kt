/*
 * Posts the verification input to the API and passes the response on as it is. Nothing is
 * inspected, stored or scheduled here.
 */
package it.quanolio.shopping.domain.guest

import io.reactivex.Single
import it.quanolio.shopping.api.model.auth.VerifyRequestInput
import it.quanolio.shopping.api.model.auth.VerifyRequestResponse
import it.quanolio.shopping.api.quanolio.IQuanolioApi

/**
 * Asks the server to send the SMS code for the given credentials.
 */
class VerifyGuestUseCase(
    private val api: IQuanolioApi,
) : IVerifyGuestUseCase {
    override operator fun invoke(input: VerifyRequestInput): Single<VerifyRequestResponse> = api.verifyPost(input)
}
