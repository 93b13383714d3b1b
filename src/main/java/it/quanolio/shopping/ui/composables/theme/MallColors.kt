/*
 * Defines a brand palette whose action and state colors default to values read from resources
 * through the application's static context. Building one with defaults therefore needs that
 * context to be set first.
 */
package it.quanolio.shopping.ui.composables.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R

/**
 * actionBrush defaults to a solid brush of action, and loyaltyButton defaults to actionBrush, so
 * overriding only action changes both brushes too.
 */
data class MallColors(
    val action: Color =
        Color(QuanolioApplication.appContext.getColor(R.color.default_bank_colors_action)),
    val state: Color =
        Color(QuanolioApplication.appContext.getColor(R.color.default_bank_colors_state)),
    val actionBrush: Brush = SolidColor(action),
    val loyaltyButton: Brush = actionBrush
)
