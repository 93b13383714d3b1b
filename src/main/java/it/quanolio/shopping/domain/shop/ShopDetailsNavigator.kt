/*
 * Opens the details screen for shops that have details and the posts screen for all others.
 */
package it.quanolio.shopping.domain.shop

import android.content.Context

import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.api.model.shop.hasDetails
import it.quanolio.shopping.ui.shops.ShopPostsNavigator
import it.quanolio.shopping.ui.shops.details.ShopDetailsActivity

class ShopDetailsNavigator(private val context: Context) : IShopDetailsNavigator {

    override fun openDetailsOrShopPosts(shop: Shop, shopsToNavigateBetween: List<Shop>) {
        if (shop.hasDetails()) {
            // The details screen pages only between shops that have details. For [A, B, C] where B
            // has none, opening A passes the ids of A and C.
            context.startActivity(
                ShopDetailsActivity.createIntent(
                    context = context,
                    selectedObjectId = shop.id,
                    idsToLoad = shopsToNavigateBetween
                        .filter { it.hasDetails() }
                        .map { it.id }
                        .toIntArray(),
                )
            )
        } else {
            ShopPostsNavigator.openShopPostsScreen(context, shop)
        }
    }
}
