/*
 * Closed set of UI events for the mall info screen: loading opening hours, setting up buttons,
 * button clicks and sign-in.
 */
package it.quanolio.shopping.ui.home.top.mall_info.event

import it.quanolio.shopping.ui.common.event.UiEvent

sealed class MallInfoEvent : UiEvent {

    object LoadOpenHours : MallInfoEvent()

    object SetUpCustomButtonsEvent : MallInfoEvent()

    object ParkingClickedEvent : MallInfoEvent()

    object OpeningHoursClickedEvent : MallInfoEvent()

    /**
     * url defaults to null, so this event can be sent without a link.
     */
    data class WhatsappClickedEvent(val url: String? = null) : MallInfoEvent()

    object GoToSignInClicked : MallInfoEvent()

    object VisitUsClickedEvent : MallInfoEvent()

    object SignedInEvent : MallInfoEvent()
}
