/*
 * Lists the stateless user actions and lifecycle signals of the actions modal as singletons.
 * Sealing the hierarchy makes a when over ActionsModalEvents exhaustive, and the LoyaltyCardEvent
 * supertype lets them go wherever that type is accepted.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal

import it.quanolio.shopping.ui.home.check_in.actions.LoyaltyCardEvent

sealed class ActionsModalEvents : LoyaltyCardEvent {
    object OnSignedIn : ActionsModalEvents()
    object CloseButtonClick : ActionsModalEvents()
    object YourReceiptsClick : ActionsModalEvents()
    object PointBalanceClick : ActionsModalEvents()
    object OnViewCreated : ActionsModalEvents()
    object LocationServicesEnabled : ActionsModalEvents()
    object PblOnboardingDone : ActionsModalEvents()
    object PermissionsUpdated : ActionsModalEvents()
    object StatusScanQRClick : ActionsModalEvents()
    object QuickAccessButtonClick : ActionsModalEvents()
}
