/*
 * Bundles a header button's background as both a Drawable and a Compose Brush, plus a text color
 * resource.
 */
package it.quanolio.shopping.factory.strategies.ui.uistrategy.homeheader

import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.compose.ui.graphics.Brush

data class HeaderButtonConfig(
    val background: Drawable,
    val backgroundBrush: Brush,
    @ColorRes val textColor: Int,
)
