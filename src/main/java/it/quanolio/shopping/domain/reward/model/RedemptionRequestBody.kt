/*
 * JSON body for a redemption; Gson writes the fields as prize_id and screen_code.
 */
package it.quanolio.shopping.domain.reward.model

import com.google.gson.annotations.SerializedName

data class RedemptionRequestBody(
    @field:SerializedName("prize_id") val rewardId: Int,
    @field:SerializedName("screen_code") val code: String? = null
)
