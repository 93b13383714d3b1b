/*
 * Closed set of events the profile info panel sends; the singletons carry no data, and only view
 * creation passes a display mode.
 */
package it.quanolio.shopping.ui.home.top.profile_info.event

import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.top.profile_info.ProfileInfoDisplayMode

sealed class ProfileInfoEvent : UiEvent {

    object LoadUserName : ProfileInfoEvent()
    object CheckInClicked : ProfileInfoEvent()
    object PointsInfoClicked : ProfileInfoEvent()

    data class OnViewCreated(val displayMode: ProfileInfoDisplayMode) : ProfileInfoEvent()
}
