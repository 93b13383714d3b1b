/*
 * Post-list UI events: a post tap carrying its id plus the whole post list, and a shop-follow tap.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.api.model.rows.RowItem

sealed class PostsListEvents : AllListUiEvents() {
    data class PostItemClicked(val postId: Int, val posts: List<RowItem.Post>) : PostsListEvents()
    data class FollowShopClicked(val extraShopsItem: RowItem.ExtraShops) : PostsListEvents()
}
