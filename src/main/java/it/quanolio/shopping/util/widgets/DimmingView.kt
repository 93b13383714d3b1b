/*
 * A plain view that dims whatever lies behind it by fading in and out through its property
 * animator. Both constructors start it fully transparent, with the dimming colour resource as its
 * background. showDimming sets it VISIBLE when the fade starts and animates its alpha to the given
 * value. hideDimming fades it back to 0 and then applies the given visibility.
 */
package it.quanolio.shopping.util.widgets

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R

class DimmingView : View {

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
        : super(context, attributeSet, defStyleAttr){
        alpha = 0.0f
        background = ContextCompat.getDrawable(context, R.color.dimming_opacity_color)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
        : super(context, attrs, defStyleAttr, defStyleRes){
        alpha = 0.0f
        background = ContextCompat.getDrawable(context, R.color.dimming_opacity_color)
    }

    fun hideDimming(
        animationDuration: Long = 300L,
        visibility: Int = View.GONE
    ) {
        // The visibility is applied only in the end action, so the view stays on screen for the
        // whole fade-out.
        animate()
            .alpha(0f)
            .setDuration(animationDuration)
            .withEndAction { setVisibility(visibility) }
    }

    fun showDimming(
        animationDuration: Long = 300L,
        alpha: Float = 1f
    ) {
        animate()
            .withStartAction { visibility = View.VISIBLE }
            .alpha(alpha)
            .setDuration(animationDuration)
    }
}
