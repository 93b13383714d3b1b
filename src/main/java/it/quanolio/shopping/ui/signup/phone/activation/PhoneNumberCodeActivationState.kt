/*
 * Loading, a successful activation carrying the resulting Session, and a failure carrying its
 * Throwable.
 */
package it.quanolio.shopping.ui.signup.phone.activation

import it.quanolio.shopping.api.model.auth.Session
import it.quanolio.shopping.ui.common.state.UiState

sealed class PhoneNumberCodeActivationState : UiState {
    data class SuccessState(val session: Session): PhoneNumberCodeActivationState()
    object LoadingState: PhoneNumberCodeActivationState()
    data class ErrorState(val err: Throwable): PhoneNumberCodeActivationState()
}
