/*
 * Draws a ring-shaped progress indicator. A full grey circle is drawn first, then a
 * gradient-filled arc whose sweep is proportional to progress/max. onSizeChanged sets the diameter
 * and recomputes the inset arc bounds, and setProgressWidth recomputes them again. The setters
 * change paint state or the sweep angle and then call invalidate, so onDraw repaints with the new
 * values.
 */
package it.quanolio.shopping.util.widgets.progress

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.util.dpToPx
import kotlin.math.min

class CircularProgressView : View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Sweep in degrees. It stays 0 until setProgress is called, so only the background ring is
     * drawn.
     */
    private var angle = 0f
    private var diameter = 0f
    private val pbRect = RectF()

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = context.dpToPx(DEFAULT_PROGRESS_WIDTH_DP)
        style = Paint.Style.STROKE
        // The gradient comes from a bitmap at the drawable's intrinsic size. It is tiled in both
        // directions, so it repeats when the view is larger than the bitmap.
        shader = BitmapShader(
                drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.bc_gradient)!!),
                Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT
        )
        strokeCap = Paint.Cap.ROUND
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorGrey)
        strokeWidth = context.dpToPx(DEFAULT_PROGRESS_WIDTH_DP)
        style = Paint.Style.STROKE
    }

    private fun calculateAngle(progress: Int, max: Int): Float {
        // MAX_ANGLE is a Float, so the division is floating-point. For example, progress 30 and
        // max 120 give (360/120)*30 = 90 degrees. A max of 0 gives Infinity (or NaN when progress
        // is also 0).
        return (MAX_ANGLE / max) * progress
    }

    private fun drawCircle(angle: Float, canvas: Canvas, paint: Paint) {
        // useCenter is false, so only the stroked arc is drawn and no wedge reaches the centre.
        canvas.drawArc(pbRect, START_ANGLE, angle, false, paint)
    }

    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        // createBitmap throws for a zero or negative size, so the drawable must report a positive
        // intrinsic width and height.
        val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    // Inset the arc bounds by half the stroke width so the stroke stays inside the view
    private fun updateRect() {
        // Example: a 34px stroke with diameter 200 gives bounds from 17 to 183 on both axes.
        val horizontalOffset = backgroundPaint.strokeWidth / 2
        val verticalOffset = backgroundPaint.strokeWidth / 2
        pbRect.set(
                horizontalOffset,
                verticalOffset,
                diameter - horizontalOffset,
                diameter - verticalOffset
        )
    }

    override fun onDraw(canvas: Canvas) {
        // The background is drawn first so the progress arc paints over it.
        drawCircle(MAX_ANGLE, canvas, backgroundPaint)
        drawCircle(angle, canvas, progressPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        // The smaller side is used so the circle fits. The bounds start at the top-left corner, so
        // on a non-square view the ring is not centred on the longer axis.
        diameter = min(w, h).toFloat()
        updateRect()
    }

    fun setProgress(progress: Int, max: Int) {
        angle = calculateAngle(progress, max)
        invalidate()
    }

    fun setProgressBackgroundColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    fun setProgressWidth(width: Float) {
        progressPaint.strokeWidth = width
        backgroundPaint.strokeWidth = width
        // The bounds are recomputed before redrawing so the inset matches the new stroke width.
        updateRect()
        invalidate()
    }

    fun setRounded(rounded: Boolean) {
        // A ROUND cap extends past each end of the arc by half the stroke width. BUTT stops
        // exactly at the sweep.
        progressPaint.strokeCap = if (rounded) Paint.Cap.ROUND else Paint.Cap.BUTT
        invalidate()
    }

    private companion object {
        private const val DEFAULT_PROGRESS_WIDTH_DP = 17
        private const val MAX_ANGLE = 360f
        /**
         * Android measures angles clockwise from 3 o'clock, so 90 starts the arc at the bottom of
         * the circle.
         */
        private const val START_ANGLE = 90f
    }
}
