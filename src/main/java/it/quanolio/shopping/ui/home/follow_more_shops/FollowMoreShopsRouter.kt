/*
 * Turns presenter navigation requests into operations on the related Activity: finishing it,
 * opening search, or opening shop details. Finishing and shop navigation do nothing when no
 * Activity is attached.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import android.app.Activity
import android.content.Intent
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.shop.ShopDetailsNavigator
import it.quanolio.shopping.ui.search.SearchActivity

class FollowMoreShopsRouter : BaseRxRouting<Activity>(), FollowMoreShopsContract.Routing {

    override fun finishActivity() {
        relatedContext?.finish()
    }

    override fun goToSearch() {
        val intent = Intent(relatedContext, SearchActivity::class.java).apply {
            // Asks SearchActivity for the shops search type through this extra.
            putExtra("primary_search_type", "shops")
        }
        relatedContext?.startActivity(intent)
    }

    override fun openDetailsOrShopPosts(shop: Shop, allShopsToNavigate: List<Shop>) {
        // Passes the full list along with the clicked shop, so the navigator has every loaded
        // shop.
        relatedContext?.let { ShopDetailsNavigator(it).openDetailsOrShopPosts(shop, allShopsToNavigate) }
    }
}
