/*
 * Opens the generic all-list screen configured to page through one shop's posts. It builds the
 * posts endpoint from UrlProvider's base URL and consumer version and uses the shop name as the
 * page title. It tags the list as ShopPostsScreen with the shop's id and name.
 */
package it.quanolio.shopping.ui.shops

import android.content.Context
import it.quanolio.shopping.api.UrlProvider
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.ui.rows.allList.AllListActivity
import it.quanolio.shopping.ui.rows.common.ListFragmentData
import it.quanolio.shopping.ui.rows.common.SeeAllDataUrls
import it.quanolio.shopping.ui.rows.common.ShopPostsScreen

object ShopPostsNavigator {
    fun openShopPostsScreen(context: Context, shop: Shop) {
        // For a shop with id 42 the data URL ends in posts/shop/42, after the base URL and
        // consumer version joined with no separator added.
        val urlProvider = UrlProvider(context)
        val intent = AllListActivity.createIntent(
            context = context,
            listFragmentData = ListFragmentData(
                dataUrls = SeeAllDataUrls(
                    dataUrl = urlProvider.baseUrl
                            + urlProvider.consumerVersion
                            + "posts/shop/"
                            + shop.id
                ),
                pageTitle = shop.name,
                listType = ShopPostsScreen(
                    shopId = shop.id,
                    shopName = shop.name
                )
            )
        )

        context.startActivity(intent)
    }
}
