/*
 * Builds the app's Material theme. The brand colors and the top bar background come lazily from
 * AppStrategiesFactory, with fixed fallbacks if that lookup throws. A fixed palette, typography
 * and font are declared alongside them. The private light scheme maps action to primary and state
 * to secondary, and QuanolioTheme wraps content in MaterialTheme using that scheme and typography.
 */
package it.quanolio.shopping.ui.composables.theme

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory

/**
 * This is resolved once, on first read. Any Exception from the factory yields red action and
 * yellow state, and the brushes still follow action.
 */
val mallColors: MallColors by lazy {
    try {
        AppStrategiesFactory.instance.mallColors
    } catch (e: Exception) {
        MallColors(
            action = Color.Red,
            state = Color.Yellow
        )
    }
}

/**
 * This uses the same one-time lookup with a fallback, so a failing factory never throws here.
 */
val appBarBackground: Drawable by lazy {
    try {
        AppStrategiesFactory.instance.defaultTopBarBackground
    } catch (e: Exception) {
        ColorDrawable(0xFFFFFF)
    }
}

val white = Color(0xFFFFFFFF)
val black = Color(0xFF2D2C35)
val green = Color(0xFF24B658)
val red = Color(0xFFE43131)
val light = Color(0xFFE6E9EE)
val light20 = Color(0xFFFAFBFC)
val light60 = Color(0xFFF0F2F5)
val medium = Color(0xFF7C86A3)
val medium40 = Color(0xFFCBCFDA)
val medium60 = Color(0xFFB0B6C8)
val facebook = Color(0xFF1877F2)
val green100 = Color(0xFFEFF8F4)
val red100 = Color(0xFFF9F1F2)

/**
 * This is a plain top-level property, so it runs with the rest of this file's initializers.
 * Reading any of them, even black from QuanolioStyle, forces the mallColors lookup.
 */
private val ComposeColors = lightColors(
    primary = mallColors.action,
    secondary = mallColors.state,
    onPrimary = white,
    onBackground = black
)


/**
 * Only the button style is set here; the other Material text styles keep their defaults.
 */
val ComposeTypography = Typography(
    button = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        fontFamily = FontFamily.Default,
        letterSpacing = 0.sp
    ),
)

val fugazOneFont = FontFamily(
    androidx.compose.ui.text.font.Font(R.font.fugaz_one)
)

@Composable
fun QuanolioTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = ComposeColors,
        typography = ComposeTypography,
        content = content
    )
}
