/*
 * Handles navigation away from the shop screen, using the activity bound to this routing as the
 * context. If no activity is bound, both methods return without doing anything.
 */
package it.quanolio.shopping.ui.shops.viper

import android.app.Activity
import android.content.Intent

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.shop.ShopDetailsNavigator
import it.quanolio.shopping.ui.search.SearchActivity

class ShopRouting : BaseRxRouting<Activity>(), ShopContract.Routing {

    override fun openShop(shop: Shop, allActiveShops: List<Shop>) {
        // The whole active-shop list goes to ShopDetailsNavigator together with the clicked shop.
        getRelatedContext()?.let {
            ShopDetailsNavigator(it).openDetailsOrShopPosts(shop, allActiveShops)
        }
    }

    override fun startSearch() {
        val context = relatedContext ?: return
        val searchIntent = Intent(context, SearchActivity::class.java).apply {
            // SearchActivity gets this extra with the value "shops", so that activity must read
            // the same key and value.
            putExtra("primary_search_type", "shops")
        }

        context.startActivity(searchIntent)
    }
}
