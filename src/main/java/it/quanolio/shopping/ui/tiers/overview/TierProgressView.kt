/*
 * A custom frame that inflates a circular progress ring, a progress label and a center icon, and
 * fills them from a tier. Every constructor inflates the same layout into itself, so the children
 * exist before setProgress or setTierIcon runs. Those methods look the children up by id on each
 * call.
 */
package it.quanolio.shopping.ui.tiers.overview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import it.quanolio.shopping.R
import it.quanolio.shopping.util.widgets.progress.CircularProgressView

class TierProgressView : FrameLayout {

    constructor(context: Context) : super(context) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_tier_progress, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_tier_progress, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.view_tier_progress, this)
    }

    private fun setCircleProgress(progress: Int, goal: Int) {
        findViewById<CircularProgressView>(R.id.tier_progress_circle).apply {
            setProgress(progress, goal)
        }
    }

    private fun setLabelProgress(progress: Int, goal: Int) {
        findViewById<TextView>(R.id.progress_label).apply {
            // Writes the progress over the goal with a trailing asterisk, so 3 and 10 give
            // "3/10*".
            text = "$progress/$goal*"
        }
    }

    /**
     * Updates the ring and the label together so the two always show the same values.
     */
    fun setProgress(progress: Int, goal: Int) {
        setCircleProgress(progress, goal)
        setLabelProgress(progress, goal)
    }

    fun setTierIcon(icon: Drawable?) {
        findViewById<ImageView>(R.id.tier_center_ic).apply {
            // A null icon clears the image.
            setImageDrawable(icon)
        }
    }
}
