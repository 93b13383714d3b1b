/*
 * UI events the view emits: setup, a switch toggle with its new value, and teardown.
 */
package it.quanolio.shopping.ui.more.settings.update.data

import it.quanolio.shopping.ui.common.event.UiEvent

sealed class DataSharingEvent : UiEvent {
    data class SwitchChangedEvent(val isEnabled: Boolean): DataSharingEvent()
    object SetupEvent : DataSharingEvent()

    object StopTrackingEvent : DataSharingEvent()
}
