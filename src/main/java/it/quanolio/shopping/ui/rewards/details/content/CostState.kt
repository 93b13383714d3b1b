/*
 * Carries the cost label's text, color resource, opacity and points-enabled flag.
 */
package it.quanolio.shopping.ui.rewards.details.content

import androidx.annotation.ColorRes

data class CostState(
    val text: String,
    @ColorRes val costTextColorRes: Int,
    val costTextAlpha: Float,
    val isPointsEnabled: Boolean = true,
)
