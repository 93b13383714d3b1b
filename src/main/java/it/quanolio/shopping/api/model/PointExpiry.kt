/*
 * Pairs a display text with an integer amount; both are required.
 */
package it.quanolio.shopping.api.model

data class PointExpiry(
    val text: String,
    val amount: Int
)
