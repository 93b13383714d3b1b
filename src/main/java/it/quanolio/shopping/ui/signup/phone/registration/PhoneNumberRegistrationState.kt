/*
 * Models the three outcomes of a phone-number registration request as UiState values: loading,
 * success carrying the VerifyRequestResponse, or failure carrying the thrown error.
 */
package it.quanolio.shopping.ui.signup.phone.registration

import it.quanolio.shopping.api.model.auth.VerifyRequestResponse
import it.quanolio.shopping.ui.common.state.UiState

sealed class PhoneNumberRegistrationState : UiState {
	object LoadingState : PhoneNumberRegistrationState()

	data class SuccessState(val verifyRequestResponse: VerifyRequestResponse) : PhoneNumberRegistrationState()

	data class ErrorState(val err: Throwable) : PhoneNumberRegistrationState()
}
