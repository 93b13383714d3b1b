/*
 * Turns shop categories into CategoryItem models, each holding ShopItem children made from that
 * category's active shops. All children of one category share a single logo flag, which is true
 * only if at least one active shop has a non-empty thumbnail URL.
 */
package it.quanolio.shopping.ui.shops.viper

import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.api.model.shop.ShopCategory
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.ui.shops.viper.view.adapter.model.CategoryItem
import it.quanolio.shopping.ui.shops.viper.view.adapter.model.ShopItem

class ShopCategoryMapper(
    private val shopSubscriptionsManager: IShopSubscriptionsManager
) {

    operator fun invoke(categories: List<ShopCategory>): List<CategoryItem> =
        categories.map { category ->
            val model = CategoryItem(category, shopSubscriptionsManager)
            // Each child keeps its parent model and the category-wide flag. For example, with two
            // active shops where only one has a thumbnail, both children get true.
            model.subItems = category.activeShops.toShopItems(
                model,
                category.showLogo()
            )
            model
        }

    /**
     * Define whether to see the Logo
     */
    private fun ShopCategory.showLogo() =
        activeShops.filter { it.logo?.urls?.thumbnail.orEmpty().isNotEmpty() }.isNotEmpty()

    /**
     * Maps the shops to the corresponding [ShopItem]s
     */
    private fun List<Shop>.toShopItems(model: CategoryItem, showLogo: Boolean): List<ShopItem> =
        map { shop -> ShopItem(shop, model, showLogo) }
}
