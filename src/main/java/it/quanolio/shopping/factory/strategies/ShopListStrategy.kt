/*
 * Three shop list layouts: categories collapsed, categories expanded, or shops sorted
 * alphabetically.
 */
package it.quanolio.shopping.factory.strategies

enum class ShopListStrategy {
    CATEGORIES_COLLAPSED,
    CATEGORIES_EXPANDED,
    SHOPS_ALPHABETICAL
}
