/*
 * Parcelize-generated expandable card holding opening hours, one string per entry, plus a subtitle
 * and note. A tap flips isOpened and logs titleText.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardConfigOpeningHours(
    @DrawableRes override val iconRes: Int,
    override val titleText: String,
    override val isOpened: Boolean,
    val openingHours: List<String>,
    val subtitleText: String,
    val note: String,
) : CardConfig
