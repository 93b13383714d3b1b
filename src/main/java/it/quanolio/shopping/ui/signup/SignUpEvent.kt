/*
 * Defines the closed set of sign-up UI events; OnNextEvent and StepCompletedEvent carry the
 * StepKey they concern.
 */
package it.quanolio.shopping.ui.signup

import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.signup.holder.StepKey

sealed class SignUpEvent : UiEvent {
    data class OnNextEvent(val stepKey: StepKey) : SignUpEvent()
    data class StepCompletedEvent(val key: StepKey) : SignUpEvent()
    object NoPhoneNumberEvent : SignUpEvent()
}
