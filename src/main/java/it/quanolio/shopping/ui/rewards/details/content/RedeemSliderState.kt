/*
 * Slider label, background drawable and enabled flag; isExpanded defaults to collapsed.
 */
package it.quanolio.shopping.ui.rewards.details.content

import androidx.annotation.DrawableRes

data class RedeemSliderState(
    val text: String,
    @DrawableRes val backgroundRes: Int,
    val isEnabled: Boolean,
    val isExpanded: Boolean = false,
)
