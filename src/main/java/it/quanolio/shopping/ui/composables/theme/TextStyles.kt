package it.quanolio.shopping.ui.composables.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * The same style in another colour.
 */
fun TextStyle.color(color: Color): TextStyle = copy(color = color)
