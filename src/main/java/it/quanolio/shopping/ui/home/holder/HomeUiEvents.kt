/*
 * Single-instance lifecycle events that the home fragment emits and the presenter selects by type.
 */
package it.quanolio.shopping.ui.home.holder

import it.quanolio.shopping.ui.common.event.UiEvent

sealed class HomeUiEvents : UiEvent {
    object OnViewCreated : HomeUiEvents()

    object OnResume : HomeUiEvents()
}
