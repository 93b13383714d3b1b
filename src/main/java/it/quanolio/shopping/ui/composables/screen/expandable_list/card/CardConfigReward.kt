/*
 * Parcelize-generated expandable card carrying a description and a RowRewardCardConfig. A tap
 * flips isOpened and logs the state it had before the tap.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.annotation.DrawableRes
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardConfigReward(
    @DrawableRes override val iconRes: Int,
    override val titleText: String,
    val descriptionText: String,
    override val isOpened: Boolean,
    val rowRewardCardConfig: RowRewardCardConfig,
) : CardConfig
