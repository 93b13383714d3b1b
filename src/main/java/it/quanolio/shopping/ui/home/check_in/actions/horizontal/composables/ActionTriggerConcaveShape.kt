package it.quanolio.shopping.ui.home.check_in.actions.horizontal.composables

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.abs
import kotlin.math.atan2

/** Square outline sized by the height, with rounded corners and a concave cut-out at the bottom left. */
object ActionTriggerConcaveShape : Shape {
    /**
     * All coordinates use size.height only, giving a height-by-height square regardless of width.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline.Generic {
        val path = Path().apply {
            // A height of 100 px gives a 5 px corner radius.
            val cornerRadius = size.height * 0.05f

            // Add rounded arc to the top left corner
            arcTo(rect = Rect(center = Offset(cornerRadius, cornerRadius), radius = cornerRadius), startAngleDegrees = 180f, sweepAngleDegrees = 90f, forceMoveTo = false)

            // Add rounded arc to the top right corner
            arcTo(rect = Rect(center = Offset(size.height - cornerRadius, cornerRadius), radius = cornerRadius), startAngleDegrees = 270f, sweepAngleDegrees = 90f, forceMoveTo = false)

            // Add rounded arc to right bottom corner
            arcTo(rect = Rect(center = Offset(size.height - cornerRadius, size.height - cornerRadius), radius = cornerRadius), startAngleDegrees = 0f, sweepAngleDegrees = 90f, forceMoveTo = false)

            // Concave arc running from the bottom edge to the left edge. Both angles are
            // measured from the circle's center to the start and end points of the arc.
            val startPoint = Offset(size.height * 0.28229f, size.height)
            val endPoint = Offset(0f, size.height * 0.71771f)
            val center = Offset(size.height * 0.15f, size.height * 0.85f)
            // Both points lie about 0.2 × height from the center (at height 100: 13.229² + 15² ≈
            // 20²), so one radius fits both ends.
            val radius = startPoint.minus(center).getDistance()

            // Calculate start angle
            val deltaYStart = startPoint.y - center.y
            val deltaYEnd = endPoint.y - center.y
            val deltaXStart = startPoint.x - center.x
            val deltaXEnd = endPoint.x - center.x
            val startAngle = atan2(y = deltaYStart, x = deltaXStart)
            val endAngle = atan2(y = deltaYEnd, x = deltaXEnd)

            // Summing absolute angles gives the sweep only while start is positive and end
            // negative: 48.6° to −138.6°, sweeping −187.2°, bows the arc inward.
            arcToRad(rect = Rect(center = center, radius = radius), startAngleRadians = startAngle, sweepAngleRadians = -(abs(endAngle) + abs(startAngle)), forceMoveTo = false)

            // Closing draws the left edge up to the first arc.
            close()
        }
        return Outline.Generic(path)
    }
}
