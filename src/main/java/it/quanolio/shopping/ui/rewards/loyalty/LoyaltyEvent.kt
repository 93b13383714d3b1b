/*
 * Defines the three singleton UI events the loyalty fragment pushes onto uiEvents.
 */
package it.quanolio.shopping.ui.rewards.loyalty

sealed class LoyaltyEvent {
    object ViewCreated : LoyaltyEvent()

    object OnResume : LoyaltyEvent()

    object SearchClicked : LoyaltyEvent()
}
