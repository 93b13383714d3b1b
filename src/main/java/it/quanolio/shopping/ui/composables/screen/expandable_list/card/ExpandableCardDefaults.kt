/*
 * Default text sizes, weights and icon tint resource for the expandable card.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.annotation.ColorRes
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.R

object ExpandableCardDefaults {

    val defaultTitleFontSize = 15.sp

    val defaultTitleFontWeight = FontWeight.Bold

    val defaultSubtitleFontSize = 14.sp

    val defaultSubtitleFontWeight = FontWeight.Medium

    /**
     * A resource id, not a resolved colour; look it up before using it as a tint.
     */
    @ColorRes
    val defaultIconTintColor = R.color.background_secondary
}
