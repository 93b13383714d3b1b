/*
 * Describes a dialog button as either Hidden or Shown with its text and a color, which defaults to
 * mallColors.action.
 */
package it.quanolio.shopping.domain.common.model

import androidx.compose.ui.graphics.Color
import it.quanolio.shopping.ui.composables.theme.mallColors

sealed interface DialogButtonConfig {
    object Hidden : DialogButtonConfig

    data class Shown(
        val text: String,
        val color: Color = mallColors.action,
    ) : DialogButtonConfig
}
