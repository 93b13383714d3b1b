/*
 * Plays a Lottie animation from a raw resource and recolours it with dynamic COLOR_FILTER
 * properties chosen by LottieTintMode. The composition loads first. Then either one property
 * covering every keypath, or one property per layer tint, is remembered and bundled, and both are
 * handed to LottieAnimation. An untouched default Modifier is swapped for fillMaxSize, so the
 * animation fills its parent unless the caller sizes it.
 */
package it.quanolio.shopping.ui.composables.common

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.RawRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

@Composable
fun TintedLottieAnimation(
    modifier: Modifier = Modifier,
    @RawRes rawRes: Int,
    mode: LottieTintMode,
) {
    // The delegated composition stays null until the raw resource has been parsed, and
    // LottieAnimation draws nothing until then.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(rawRes),
    )

    val dynamicProperties = when (mode) {
        is LottieTintMode.Everything -> {
            // The "**" keypath matches every layer and shape, and SRC_ATOP paints the tint only
            // where the animation already has pixels, so transparent areas stay transparent.
            val dynamicProperty = rememberLottieDynamicProperty(
                LottieProperty.COLOR_FILTER,
                "**",
                callback = {
                    PorterDuffColorFilter(
                        mode.tintColor.toArgb(),
                        PorterDuff.Mode.SRC_ATOP
                    )
                },
            )
            rememberLottieDynamicProperties(
                dynamicProperty,
            )
        }

        is LottieTintMode.Layers -> {
            // Each tint's keypath is its layer names in order followed by "**": names ["Body",
            // "Hat"] give Body.Hat.**, which tints everything nested under that path.
            val properties = mode.layersColorTints.map { tint ->
                rememberLottieDynamicProperty(
                    LottieProperty.COLOR_FILTER,
                    *tint.layerNames.toTypedArray(), "**",
                    callback = {
                        PorterDuffColorFilter(
                            tint.tintColor.toArgb(),
                            PorterDuff.Mode.SRC_ATOP
                        )
                    },
                )
            }

            rememberLottieDynamicProperties(
                *properties.toTypedArray()
            )
        }
    }

    LottieAnimation(
        composition = composition,
        modifier = when (modifier) {
            // This is an equality check against the bare Modifier object, so only the default or
            // an explicitly empty Modifier gets fillMaxSize, and any chained modifier is used as
            // given.
            Modifier -> Modifier.fillMaxSize()
            else -> modifier
        },
        dynamicProperties = dynamicProperties
    )
}
