/*
 * Groups fixed spacing steps and text styles as nested singletons, so screens read shared values
 * such as QuanolioStyle.Spacing.half directly. Every spacing step derives from the 16 dp single
 * unit. All seven text styles use the black color from QuanolioTheme.kt and the default font
 * family, and differ only in size and weight.
 */
package it.quanolio.shopping.ui.composables.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object QuanolioStyle {
    /**
     * These resolve to quarter 4 dp, half 8 dp, oneAndHalf 24 dp and double 32 dp, so changing
     * single rescales all of them.
     */
    object Spacing {
        val single = 16.dp
        val quarter = single / 4
        val half = single / 2f
        val oneAndHalf = half + single
        val double = single * 2f
    }

    /**
     * style4 and style6 share 15 sp and differ only in weight, W700 against W400.
     */
    object Text {
        val style1 = TextStyle(
            color = black,
            fontSize = 24.sp,
            fontWeight = FontWeight.W700,
            fontFamily = FontFamily.Default,
        )

        val style2 = TextStyle(
            color = black,
            fontSize = 20.sp,
            fontWeight = FontWeight.W700,
            fontFamily = FontFamily.Default,
        )

        val style3 = TextStyle(
            color = black,
            fontSize = 18.sp,
            fontWeight = FontWeight.W500,
            fontFamily = FontFamily.Default,
        )

        val style4 = TextStyle(
            color = black,
            fontSize = 15.sp,
            fontWeight = FontWeight.W700,
            fontFamily = FontFamily.Default,
        )

        val style5 = TextStyle(
            color = black,
            fontSize = 14.sp,
            fontWeight = FontWeight.W700,
            fontFamily = FontFamily.Default,
        )

        val style6 = TextStyle(
            color = black,
            fontSize = 15.sp,
            fontWeight = FontWeight.W400,
            fontFamily = FontFamily.Default,
        )

        val style7 = TextStyle(
            color = black,
            fontSize = 13.sp,
            fontWeight = FontWeight.W500,
            fontFamily = FontFamily.Default,
        )
    }
}
