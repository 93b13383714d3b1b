/*
 * Performs the presenter's navigation requests using the related context. Each method does nothing
 * while no context is available.
 */
package it.quanolio.shopping.ui.home.top.mall_info

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.composables.screen.expandable_list.ExpandableListActivity
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.util.events.AnalyticsEvent

class MallInfoRouting : BaseRxRouting<Activity>(), MallInfoContract.Routing {
    override fun goToParking() {
        relatedContext?.let {
            // How parking opens is left to the app-wide parking strategy.
            AppStrategiesFactory.instance.parkingStrategy.goToParking(it)
        }
    }

    override fun goToVisitUs(items: List<CardConfig>) {
        relatedContext?.let {
            it.apply {
                // Opens the generic expandable list screen with the visit-us title, the VISIT_US
                // analytics screen and the given cards.
                ExpandableListActivity.start(
                    it,
                    getString(R.string.top_nav_visit_us),
                    AnalyticsEvent.ScreenEnum.VISIT_US,
                    items
                )
            }
        }
    }

    override fun goToWhatsapp(url: String) {
        relatedContext?.let {
            // A generic VIEW intent on the parsed URL lets the system choose which app handles it.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            it.startActivity(intent)
        }
    }
}
