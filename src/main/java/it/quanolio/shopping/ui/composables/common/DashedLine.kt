/*
 * Draws one horizontal dashed stroke on a Canvas that is as tall as the stroke and as wide as its
 * parent allows.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A horizontal dashed line across the full width: dashes and gaps of [intervals], starting at [phase].
 */
@Composable
fun DashedLine(
    modifier: Modifier = Modifier,
    intervals: Dp,
    phase: Dp,
    color: Color,
    thickness: Dp = 1.dp,
) {
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness)
    ) {
        // Centres the stroke vertically: with a 2dp thickness the line runs along 1dp, so its full
        // width fits inside the canvas height.
        val y = size.height / 2
        drawLine(
            color = color,
            start = Offset(0f, y),
            end = Offset(size.width, y),
            strokeWidth = thickness.toPx(),
            pathEffect = PathEffect.dashPathEffect(
                floatArrayOf(intervals.toPx(), intervals.toPx()),
                phase.toPx()
            )
        )
    }
}
