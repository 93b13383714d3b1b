/*
 * Sealed set of UI states for email sign-up: loading, success, or an error carrying its Throwable.
 */
package it.quanolio.shopping.ui.signup.email.signup

import it.quanolio.shopping.ui.common.state.UiState

sealed class EmailSignUpState : UiState {

    object LoadingState : EmailSignUpState()
    data class ErrorState(val err: Throwable) : EmailSignUpState()
    object SuccessState : EmailSignUpState()

}
