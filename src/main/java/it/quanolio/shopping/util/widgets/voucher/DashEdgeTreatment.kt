/*
 * Draws a shape edge as a row of small rectangles, as a Material EdgeTreatment. Sizes are dp
 * converted to pixels through the application context: each dash is 3dp long with a 3dp gap and
 * stands 1.5dp off the edge, on the side chosen by inside.
 */
package it.quanolio.shopping.util.widgets.voucher

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.util.dpToPx

class DashEdgeTreatment(private val inside: Boolean) : EdgeTreatment() {
    private val width: Float = QuanolioApplication.appContext.dpToPx(1) * 1.5f
    private val dashWidth: Float = QuanolioApplication.appContext.dpToPx(3)
    private val dashGap: Float = QuanolioApplication.appContext.dpToPx(3)

    // Draws a row of rectangular dashes along the edge, pointing inward or outward
    override fun getEdgePath(
        length: Float,
        center: Float,
        interpolation: Float,
        shapePath: ShapePath
    ) {
        // Each step starts one dash. For example, if 3dp is 9px the step is 18, so a 100px edge
        // gets dashes at 0, 18, up to 90; toInt truncates both the step and the length.
        for (i in 0..length.toInt() step (dashWidth + dashGap).toInt()) {
            shapePath.lineTo(i.toFloat(), 0F)

            shapePath.lineTo(i.toFloat(), if (inside) width else -width)
            shapePath.lineTo(i.toFloat() + dashWidth, if (inside) width else -width)
            shapePath.lineTo(i.toFloat() + dashWidth, 0F)

            shapePath.lineTo(i.toFloat() + dashGap, 0F)
        }
    }
}
