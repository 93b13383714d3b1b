/*
 * Describes a swipe state's label and colors, defaulting to dark gray 20sp text and the theme's
 * action color.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.ui.composables.theme.mallColors

data class SwipeStateConfig(
  val text: String,
  val textColor: Color = Color.DarkGray,
  val textSize: TextUnit = 20.sp,
  val actionColor: Color = mallColors.action,
)
