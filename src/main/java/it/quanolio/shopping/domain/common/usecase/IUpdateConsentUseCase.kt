/*
 * Contract for sending the consent dialog choices and getting back the server's consent response
 * as a Single.
 */
package it.quanolio.shopping.domain.common.usecase

import io.reactivex.Single

import it.quanolio.shopping.api.model.consent.ConsentDialogResult
import it.quanolio.shopping.api.model.consent.ConsentResponse

interface IUpdateConsentUseCase {
    operator fun invoke(consentDialogResult: ConsentDialogResult): Single<ConsentResponse>
}
