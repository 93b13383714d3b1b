/*
 * Events sent on the shared bus: a tapped action together with the screen it came from, or a new
 * list of triggers.
 */
package it.quanolio.shopping.ui.home.check_in.actions

import it.quanolio.shopping.util.events.AnalyticsEvent

sealed class SharedActionCardEvent : LoyaltyCardEvent {
    data class ActionClicked(
        val actionTrigger: ActionTrigger,
        val screen: AnalyticsEvent.ScreenEnum,
    ) : SharedActionCardEvent()

    data class ActionTriggerListUpdated(val actionTriggerList: List<ActionTrigger>) :
        SharedActionCardEvent()
}
