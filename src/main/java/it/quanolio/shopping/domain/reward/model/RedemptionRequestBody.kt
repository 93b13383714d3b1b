package it.quanolio.shopping.domain.reward.model

import F1.c_2

/**
 * code stays null except for Playground requests; see toRequestBody.
 */
data class RedemptionRequestBody(
    @field:c_2("prize_id") val rewardId: Int,
    @field:c_2("screen_code") val code: String? = null
)
