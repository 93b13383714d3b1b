/*
 * Result of a redemption: either the redeemed info, or a localized error title and message.
 */
package it.quanolio.shopping.domain.reward.model

import it.quanolio.shopping.api.model.guest.RedemptionActive

sealed class RedemptionResponse {
    data class RedemptionError(val errorTitle: String, val errorMessage: String) :
        RedemptionResponse()

    data class RedemptionSuccess(val redemption: RedemptionActive) : RedemptionResponse()
}
