/*
 * A round black badge that inflates its own layout and shows one tier icon, inset by a quarter of
 * the badge's width. Callers only hand the drawable to setTierIcon.
 */
package it.quanolio.shopping.ui.tiers

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R

class TierIconCircle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Resolved lazily, so the first access happens after setUp has inflated the layout that holds
     * tier_icon.
     */
    val tierIcon: ImageView by lazy { findViewById(R.id.tier_icon) }

    init {
        setUp()
    }

    private fun setUp() {
        inflate(context, R.layout.view_tier_icon_circle, this)
        background = ContextCompat.getDrawable(context, R.drawable.shape_circle_black)
        // Posting waits until after layout, when width is known. A 96 px badge gets 24 px padding
        // per side, which leaves a 48 px icon. The icon is made visible only at that point.
        post {
            val padding = width / 4
            tierIcon.setPadding(padding, padding, padding, padding)
            tierIcon.visibility = View.VISIBLE
        }
    }

    fun setTierIcon(icon: Drawable?) {
        tierIcon.setImageDrawable(icon)
    }
}
