/*
 * Draws a Material shape corner as an arc that curves into the shape, with the centre of the arc
 * on the corner point itself.
 */
package it.quanolio.shopping.util.widgets.voucher

import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.ShapePath
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.util.dpToPx

/**
 * A corner rounded inwards (a notch), as where the two halves of a voucher meet.
 */
class ConcaveRoundedCornerTreatment : CornerTreatment() {

    override fun getCornerPath(shapePath: ShapePath, angle: Float, interpolation: Float, radius: Float) {
        // Interpolation scales the notch: radius 10 at interpolation 0.5 gives an arc of radius 5,
        // and at 0 the corner becomes a point.
        val interpolatedRadius = radius * interpolation
        shapePath.reset(0f, interpolatedRadius, ANGLE_LEFT, ANGLE_LEFT - angle)
        // The oval is centred on the corner, and a sweep of minus angle from 90 degrees runs
        // counter-clockwise, so a 90-degree corner arcs from (0, r) to (r, 0), starting exactly
        // where reset placed the path.
        shapePath.addArc(
            -interpolatedRadius, -interpolatedRadius,
            interpolatedRadius, interpolatedRadius,
            ANGLE_BOTTOM, -angle
        )
    }

    /**
     * Both sizes have getters, so the px value is computed again from the application context on
     * every read.
     */
    companion object {
        private const val ANGLE_LEFT = 180f
        private const val ANGLE_BOTTOM = 90f

        /** Radius of the plain outer corners, in px. */
        val CORNER_SIZE: Float
            get() = QuanolioApplication.appContext.dpToPx(8)

        /** Radius of the concave notches, in px. */
        val CONCAVE_CORNER_SIZE: Float
            get() = QuanolioApplication.appContext.dpToPx(10)
    }
}
