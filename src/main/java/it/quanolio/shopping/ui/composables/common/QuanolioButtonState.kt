/*
 * Holds the label, colours, brush, click action and optional icon that QuanolioButton draws, in
 * two data-class subtypes. The create factory picks the subtype from a Boolean and forwards every
 * field unchanged.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.white

/**
 * QuanolioButton decides enabled or disabled from the subtype alone, and both subtypes carry the
 * same fields.
 */
interface QuanolioButtonState {
    val text: String
    val textColor: Color
    val backgroundBrush: Brush
    val clickAction: () -> Unit
    /**
     * Null makes QuanolioButton show the text label; otherwise the drawable is shown as an icon.
     */
    val imageRes: Int?

    data class Enabled(
        override val text: String,
        override val textColor: Color = white,
        override val backgroundBrush: Brush = mallColors.actionBrush,
        override val clickAction: () -> Unit,
        @DrawableRes override val imageRes: Int? = null,
    ) : QuanolioButtonState

    /**
     * Here clickAction defaults to an empty lambda, while Enabled requires one; any action given
     * is held but not run, since the Button is built disabled.
     */
    data class Disabled(
        override val text: String,
        override val textColor: Color = white,
        override val backgroundBrush: Brush = mallColors.actionBrush,
        override val clickAction: () -> Unit = {},
        @DrawableRes override val imageRes: Int? = null,
    ) : QuanolioButtonState

    companion object {
        /**
         * For example, create("Buy", enabled = false) returns Disabled with white text, the action
         * brush and an empty click action.
         */
        fun create(
            text: String,
            textColor: Color = white,
            backgroundBrush: Brush = mallColors.actionBrush,
            clickAction: () -> Unit = {},
            imageRes: Int? = null,
            enabled: Boolean = true
        ): QuanolioButtonState =
            if (enabled) Enabled(
                text = text,
                textColor = textColor,
                backgroundBrush = backgroundBrush,
                clickAction = clickAction,
                imageRes = imageRes,
            )
            else Disabled(
                text = text,
                textColor = textColor,
                backgroundBrush = backgroundBrush,
                clickAction = clickAction,
                imageRes = imageRes,
            )
    }
}
