/*
 * Shows a looping Lottie loading animation at the requested size, recolored with one color
 * resource. The animation is loaded from a raw resource, its progress is animated, and a dynamic
 * color filter property is passed with it to LottieAnimation.
 */
package it.quanolio.shopping.ui.composables.common

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import it.quanolio.shopping.R

@Composable
fun LoadingSpinner(
    size: Dp = 42.dp,
    @ColorRes colorRes: Int = R.color.white
) {
    // Resolved during composition so the color filter lambda below uses the current resource
    // value.
    val color = colorResource(id = colorRes)

    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.loading))
    // With Int.MAX_VALUE iterations the progress keeps restarting, so the spinner effectively runs
    // until removed from composition.
    val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)

    // Tints every layer of the animation with the given color
    val properties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            LottieProperty.COLOR_FILTER,
            "**"
        ) {
            // SRC_ATOP keeps each layer's own alpha and replaces only its color, so shapes and
            // transparency stay intact.
            PorterDuffColorFilter(color.toArgb(), PorterDuff.Mode.SRC_ATOP)
        }
    )

    // The composition is null until the raw resource has been parsed.
    LottieAnimation(
        composition = composition,
        progress = progress,
        modifier = Modifier.size(size),
        dynamicProperties = properties,
    )
}
