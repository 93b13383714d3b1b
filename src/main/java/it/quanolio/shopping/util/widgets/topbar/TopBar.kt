/*
 * Abstract app bar that tracks the status bar's top inset. It can collapse a subclass-supplied
 * backgroundHolder on scroll and reports EXPANDED or COLLAPSED transitions through an offset
 * listener. Subclasses provide backgroundHolder, and resetTopBar clears the listener, background
 * and scroll flags back to defaults.
 */
package it.quanolio.shopping.util.widgets.topbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout

abstract class TopBar : AppBarLayout {

    constructor(context: Context) : super(context) {
        // Stores the status bar height for the collapse check and returns the insets unchanged, so
        // children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val systemWindow = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            topInsets = systemWindow.top
            insets
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val systemWindow = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            topInsets = systemWindow.top
            insets
        }
    }

    /**
     * Every public method dereferences this, so subclasses must initialise it before any of them
     * run.
     */
    protected abstract var backgroundHolder: ConstraintLayout
    private var stateListener: AppBarLayout.OnOffsetChangedListener? = null
    private var topInsets = 0

    enum class STATE {
        EXPANDED,
        COLLAPSED
    }

    /**
     * Neither resetTopBar nor a new listener resets this. A fresh callback therefore first fires
     * only when the bar crosses into the other state.
     */
    private var state = STATE.EXPANDED

    open fun resetTopBar() {
        removeOnOffsetChangedListener(stateListener)
        stateListener = null
        setTopBarBackground(null)
        // Flags set to 0 keep the holder fixed while content scrolls.
        setCollapsibleOnScroll(false)
    }

    fun setCollapsibleOnScroll(collapsible: Boolean) {
        (backgroundHolder.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                if (collapsible) {
                    // The holder scrolls off, reappears on any reverse scroll, and snaps to fully
                    // shown or hidden.
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                } else {
                    0
                }
    }

    fun setExpandStateListener(onStateChanged: ((STATE) -> Unit)?) {
        removeOnOffsetChangedListener(stateListener)
        stateListener = AppBarLayout.OnOffsetChangedListener { _, offset ->
            if (isShown) {
                // The offset is negative while scrolling, hence abs. Example: offset -150 with a
                // 50 inset and height 200 gives 200 >= 200, which is COLLAPSED; an offset of -149
                // gives 199, which is EXPANDED. The callback fires only on a change, and only
                // while the view is shown.
                if (Math.abs(offset) + topInsets >= backgroundHolder.height
                    && state != STATE.COLLAPSED) {
                    state = STATE.COLLAPSED
                    onStateChanged?.invoke(STATE.COLLAPSED)
                } else if (Math.abs(offset) + topInsets < backgroundHolder.height
                        && state != STATE.EXPANDED) {
                    state = STATE.EXPANDED
                    onStateChanged?.invoke(STATE.EXPANDED)
                }
            }
        }
        addOnOffsetChangedListener(stateListener)
    }
    fun setTopBarBackground(drawable: Drawable?) {
        backgroundHolder.background = drawable
    }
}
