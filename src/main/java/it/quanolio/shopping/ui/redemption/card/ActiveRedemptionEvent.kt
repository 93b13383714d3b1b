/*
 * Defines the user actions the card's view model handles, here a click on the card.
 */
package it.quanolio.shopping.ui.redemption.card

sealed interface ActiveRedemptionEvent {
    object CardClicked : ActiveRedemptionEvent
}
