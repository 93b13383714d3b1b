/*
 * Defines the UI events this screen's presenter handles: flow configuration and closing.
 */
package it.quanolio.shopping.ui.signup.holder

import it.quanolio.shopping.ui.common.event.UiEvent

sealed class SignInSignUpEvent : UiEvent {
    data class FlowConfigEvent(
        val key: String,
        val hasPhoneNumber: Boolean
    ) : SignInSignUpEvent() {
        /**
         * Exact, case-sensitive match on the key.
         */
        val isFacebook: Boolean
            get() = key == "Facebook"
    }

    object CloseActivityEvent : SignInSignUpEvent()
}
