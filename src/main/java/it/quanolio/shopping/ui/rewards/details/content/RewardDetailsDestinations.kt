/*
 * Navigation targets from the reward details screen: a redemption confirmation carrying the active
 * redemption, and a success screen carrying its message text.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.api.model.guest.RedemptionActive
import it.quanolio.shopping.ui.navigation.ScreenDestination

internal sealed interface RewardDetailsDestinations: ScreenDestination {
    data class RedemptionConfirmation(val redemption: RedemptionActive): RewardDetailsDestinations

    data class SuccessScreen(val redemptionMessage: String): RewardDetailsDestinations
}
