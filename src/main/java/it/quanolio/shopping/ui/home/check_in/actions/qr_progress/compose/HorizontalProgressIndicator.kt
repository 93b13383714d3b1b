/*
 * Draws a full-width rounded track with an inner bar filled by a tiled pattern bitmap, sized to
 * the fraction initial/max, with a "count/max" pill at its right end. When animateTo differs from
 * initial, a keyed effect waits via withDelay, then sets a new target fraction and starts fading
 * the text out. The fade's finished listener swaps the label and fades it back in, so both fade
 * halves together last as long as the bar animation. The custom layout reads the animated fraction
 * to widen the bar.
 */
package it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose

import android.graphics.BitmapShader
import android.graphics.Shader
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.light
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.util.widgets.withDelay
import kotlin.math.max

@Composable
fun HorizontalProgressIndicator(progress: Progress, animationDurationMs: Int = 750, animationDelayMs: Int = 450) {

    // remember has no key, so these keep their first-composition values when a new progress
    // arrives; only the effect below changes them.
    var progressText by remember { mutableStateOf("${progress.initial}/${progress.max}") }
    var progressWidthFraction by remember { mutableStateOf(progress.initial.toFloat() / progress.max) }

    val progressWidthFractionAnimated by animateFloatAsState(
        targetValue = progressWidthFraction,
        animationSpec = tween(
            durationMillis = animationDurationMs
        )
    )

    var textAlpha by remember { mutableStateOf(1f) }

    val textAlphaAnimated by animateFloatAsState(
        targetValue = textAlpha,
        animationSpec = tween(
            durationMillis = animationDurationMs / 2
        ),
        finishedListener = { opacity ->
            // Once the text has faded out, swap in the new value and fade it back in
            if (opacity == 0f) {
                progressText = "${progress.animateTo}/${progress.max}"
                textAlpha = 1f
            }
        }
    )

    // Keyed on progress, so only a Progress that differs by value restarts this.
    LaunchedEffect(progress) {
        // With animateTo equal to initial, nothing animates and the first label stays.
        if (progress.animateTo != progress.initial) {
            withDelay(animationDelayMs.toLong()) {
                progressWidthFraction = progress.animateTo.toFloat() / progress.max
                textAlpha = 0f
            }
        }
    }

    Box(
        Modifier
            .fillMaxWidth()
            .border(Dp.Hairline, light, CircleShape)
            .background(Color.White, CircleShape)
    ) {
        Box(
            Modifier
                .padding(2.dp)
                .background(
                    ShaderBrush(
                        BitmapShader(
                            ContextCompat.getDrawable(LocalContext.current, R.drawable.pattern)!!.toBitmap(),
                            Shader.TileMode.REPEAT,
                            Shader.TileMode.REPEAT
                        )
                    ),
                    CircleShape
                )
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    val width = placeable.width
                    val height = placeable.height
                    // The bar is as wide as the larger of its content and the filled share of the
                    // available width, so the pill is never cut. With maxWidth 300 and fraction
                    // 0.4 the bar is 120 wide, even if the pill is 80. At fraction 0.1 the share
                    // is only 30, so the bar stays at 80.
                    val layoutWidth = max(width, (constraints.maxWidth * progressWidthFractionAnimated).toInt())
                    layout(width = layoutWidth, height = height){
                        // Offsetting by the surplus pushes the pill to the bar's right end: 120 -
                        // 80 places it at x 40. When the content sets the width, the offset is 0.
                        placeable.placeRelative(layoutWidth - width, 0)

                    }
                })
        {
            Text(
                text = progressText,
                modifier = Modifier
                    .background(mallColors.state, CircleShape)
                    .shadow(1.dp, CircleShape)
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .animateContentSize()
                    .align(Alignment.CenterEnd),
                color = Color.White.copy(alpha = textAlphaAnimated)
            )
        }
    }
}
