/*
 * Opens the expandable list screen with the actions title, the actions-info screen value and the
 * given cards.
 */
package it.quanolio.shopping.ui.home.check_in.actions.horizontal

import android.app.Activity

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListActivity
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent

class HorizontalActionsNavigator(private val activity: Activity) : IHorizontalActionsNavigator {

    override fun openInfoScreen(itemsToShow: List<CardConfig>) {
        // runOnUiThread runs the start at once on the UI thread and otherwise posts it there, so
        // from a background thread this method returns before the activity starts.
        activity.runOnUiThread {
            ExpandableListActivity.start(
                activity,
                L10n(R.string.expandable_list_title_actions),
                AnalyticsEvent.ScreenEnum.ACTIONS_INFO,
                itemsToShow
            )
        }
    }
}
