/*
 * Parcelize-generated expandable text card whose subtitleText may be omitted; a tap flips isOpened
 * and logs the prior state.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardConfigSimpleText(
    @DrawableRes override val iconRes: Int,
    override val titleText: String,
    val subtitleText: String = "",
    val descriptionText: String,
    override val isOpened: Boolean
) : CardConfig
