/*
 * User actions from the card: item and info clicks carry the item's list index, and item clicks
 * also carry a screen value.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal

import it.quanolio.shopping.util.events.AnalyticsEvent

sealed class HorizontalActionsCardViewEvent {
    data class ItemClicked(val itemIndex: Int, val screen: AnalyticsEvent.ScreenEnum) : HorizontalActionsCardViewEvent()
    data class InfoClicked(val itemIndex: Int) : HorizontalActionsCardViewEvent()
    object TryAgainClicked : HorizontalActionsCardViewEvent()
}
