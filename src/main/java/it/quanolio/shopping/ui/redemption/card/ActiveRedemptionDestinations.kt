/*
 * Declares where the redemption card can navigate; the only target carries the clicked redemption
 * to the confirmation screen.
 */
package it.quanolio.shopping.ui.redemption.card

import it.quanolio.shopping.api.model.guest.RedemptionActive
import it.quanolio.shopping.ui.navigation.ScreenDestination

sealed interface ActiveRedemptionDestinations : ScreenDestination {
    data class RedemptionConfirmation(val redemption: RedemptionActive) :
        ActiveRedemptionDestinations
}
