package it.quanolio.shopping.util.shop

import android.view.View
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.api.search.model.SearchSectionItem

/**
 * Implementations fill an existing item view; the view must contain the widget ids they look up.
 */
interface ShopViewManager {

    /**
     * Using the proper colors and text strings according to the passed subscription status:
     * - not subscribed: call to action button to subscribe
     * - subscribed: feedback of an already existing subscription
     *
     * @param view - Subscription button parent view
     * @param id - Shop id to be followed
     */
    fun updateFollowButton(view: View, id: Int)

    /**
     * Shop image and name, subscription call to action button
     *
     * @param view - Shop view
     * @param shop - Shop object
     * @param showLogo - Whether to show the shop logo image or hide it
     */
    fun setupShopView(view: View, shop: Shop, showLogo: Boolean = true)

    /**
     * Shop image and name, subscription call to action button
     *
     * @param view - Shop view
     * @param shop - Shop result item from a search request
     * @param showLogo - Whether to show the search shop logo image or hide it
     */
    fun setupSearchView(view: View, shop: SearchSectionItem, showLogo: Boolean = true)

}
