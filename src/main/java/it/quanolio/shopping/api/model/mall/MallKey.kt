/*
 * Wraps a single secret string that MallSwitchResponse carries as its key.
 */
package it.quanolio.shopping.api.model.mall

data class MallKey(
    val secret: String
)
