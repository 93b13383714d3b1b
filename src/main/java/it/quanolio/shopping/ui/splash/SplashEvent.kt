/*
 * Events that SplashActivity emits on uiEvents: dialog button presses, a mall selected, and a
 * finished logout.
 */
package it.quanolio.shopping.ui.splash

import it.quanolio.shopping.ui.common.event.UiEvent

sealed class SplashEvent : UiEvent {
    object RetryButtonClicked : SplashEvent()
    object MallSelected : SplashEvent()
    object LogoutHandled : SplashEvent()
    object UpdateButtonClicked : SplashEvent()
}
