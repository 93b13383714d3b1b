/*
 * Opens the search screen for prizes by passing the search type as a string extra; goToSearch does
 * nothing when the routing has no related context.
 */
package it.quanolio.shopping.ui.rewards.loyalty

import android.app.Activity
import android.content.Intent
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.ui.search.SearchActivity

class LoyaltyRouting : BaseRxRouting<Activity>(), LoyaltyContract.Routing {

    override fun goToSearch() {
        relatedContext?.let { context ->
            Intent(context, SearchActivity::class.java)
                .apply { putExtra("primary_search_type", "prizes") }
                .also { context.startActivity(it) }
        }
    }
}
