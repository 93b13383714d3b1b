/*
 * Routes from a post's details to its shop by handing the shop to a ShopDetailsNavigator built on
 * the related activity.
 */
package it.quanolio.shopping.ui.posts.details

import android.app.Activity
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.shop.ShopDetailsNavigator
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsRouting

class PostDetailsRouting : ViperDetailsRouting<Activity>(), PostDetailsContract.Routing {

    override fun openDetailsOrShopPosts(shop: Shop) {
        // Without a related activity the navigation is skipped.
        relatedContext?.also { activity ->
            ShopDetailsNavigator(
                activity
            ).openDetailsOrShopPosts(shop)
        }
    }

}
