/*
 * Contract for opening a shop; by default only that shop can be browsed.
 */
package it.quanolio.shopping.domain.shop

import it.quanolio.shopping.api.model.shop.Shop

interface IShopDetailsNavigator {
    fun openDetailsOrShopPosts(shop: Shop, shopsToNavigateBetween: List<Shop> = listOf(shop))
}
