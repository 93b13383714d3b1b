/*
 * Parcelize-generated card that opens mallAddress on a map when tapped, rather than expanding.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardConfigMap(
    @DrawableRes override val iconRes: Int,
    override val titleText: String,
    override val isOpened: Boolean,
    val mallAddress: String,
) : CardConfig
