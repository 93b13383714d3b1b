package it.quanolio.shopping.factory.strategies

/**
 * How the shop detail data is presented.
 */
enum class ShopDetailStrategy {
    FORMATTED,
    DIALOG
}
