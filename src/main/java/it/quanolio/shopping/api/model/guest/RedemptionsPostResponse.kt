/*
 * Gson-mapped reply that pairs the redemption details with the guest record.
 */
package it.quanolio.shopping.api.model.guest

import com.google.gson.annotations.SerializedName

data class RedemptionsPostResponse(
    @SerializedName("redeemed_info") val redeemedInfo: RedemptionActive,
    val guest: Guest,
)
