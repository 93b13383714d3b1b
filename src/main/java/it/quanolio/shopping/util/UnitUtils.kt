package it.quanolio.shopping.util

import android.content.Context
import android.util.TypedValue
import androidx.annotation.Dimension
import kotlin.math.abs

/**
 * Returns fractional pixels, e.g. 16dp at density 2.0 gives 32.0.
 */
fun Context.dpToPx(@Dimension(unit = Dimension.DP) dp: Int): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)

fun equalsWithDelta(
    leftArgument: Float?,
    rightArgument: Float?,
    delta: Float = 0.005f
): Boolean {
    // Two nulls are equal; a null never equals a number, whatever the delta.
    return (leftArgument == null && rightArgument == null) ||
            (leftArgument != null && rightArgument != null && abs(leftArgument - rightArgument) <= delta)
}
