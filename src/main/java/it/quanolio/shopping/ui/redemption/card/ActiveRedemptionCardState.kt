/*
 * Holds the card's text and active flag; missing text hides the card.
 */
package it.quanolio.shopping.ui.redemption.card

data class ActiveRedemptionCardState(
    val text: String? = null,
    val isActive: Boolean,
)
