/*
 * A Compose Shape that outlines a rectangle with each corner cut inward by a quarter circle of its
 * own radius. createOutline turns the four Dp radii into pixels with the given density and passes
 * them to drawConcaveCornerRectangle, which wraps the result as a generic outline. The path runs
 * clockwise from the left edge near the top-left, alternating arcs centered on the corners with
 * straight edges, and then closes. Layout direction is ignored, so start and end always mean left
 * and right.
 */
package it.quanolio.shopping.ui.composables.shape

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Rectangle whose corners are cut inward by quarter-circle arcs centered on each corner.
 */
class ConcaveCornerRectangleShape(
    private val topStart: Dp = 0.dp,
    private val topEnd: Dp = 0.dp,
    private val bottomEnd: Dp = 0.dp,
    private val bottomStart: Dp = 0.dp
) : Shape {

    private fun drawConcaveCornerRectangle(
        size: Size,
        topStart: Float = 0f,
        topEnd: Float = 0f,
        bottomEnd: Float = 0f,
        bottomStart: Float = 0f
    ): Path = Path().apply {

        reset()
        // The arc is centered on (0,0). Starting at 90° it begins at (0, topStart) and sweeps back
        // to (topStart, 0), which starts the path on the left edge. With a radius of 0 the arc
        // collapses to the corner point.
        arcTo(
            rect = Rect(-topStart, -topStart, topStart, topStart),
            startAngleDegrees = 90f,
            sweepAngleDegrees = -90f,
            forceMoveTo = false
        )
        val width = size.width
        val height = size.height
        lineTo(width - topStart, 0f)
        // The arc is centered on (width, 0). It starts at (width - topEnd, 0) at 180° and ends at
        // (width, topEnd), bending down onto the right edge.
        arcTo(
            rect = Rect(width - topEnd, -topEnd, width + topEnd, topEnd),
            startAngleDegrees = 180f,
            sweepAngleDegrees = -90f,
            forceMoveTo = false
        )
        lineTo(width, height - topEnd)
        // The arc is centered on (width, height). It runs from (width, height - bottomEnd) at 270°
        // to (width - bottomEnd, height).
        arcTo(
            rect = Rect(width - bottomEnd, height - bottomEnd, width + bottomEnd, height + bottomEnd),
            startAngleDegrees = 270f,
            sweepAngleDegrees = -90f,
            forceMoveTo = false
        )
        lineTo(bottomEnd, height)
        // The arc is centered on (0, height). It runs from (bottomStart, height) at 0° round to
        // (0, height - bottomStart).
        arcTo(
            rect = Rect(-bottomStart, height - bottomStart, bottomStart, height + bottomStart),
            startAngleDegrees = 0f,
            sweepAngleDegrees = -90f,
            forceMoveTo = false
        )
        lineTo(0f, bottomStart)
        // Closing draws the left edge back up to the starting point (0, topStart).
        close()
    }

    /**
     * For example, topStart = 8.dp at density 2 becomes a radius of 16f pixels.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Generic(
            drawConcaveCornerRectangle(
                size,
                topStart = with(density) { topStart.toPx() },
                topEnd = with(density) { topEnd.toPx() },
                bottomEnd = with(density) { bottomEnd.toPx() },
                bottomStart = with(density) { bottomStart.toPx() }
            )
        )
    }
}
