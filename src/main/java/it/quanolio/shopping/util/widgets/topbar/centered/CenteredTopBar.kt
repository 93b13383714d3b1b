/*
 * Builds a top bar whose toolbar keeps its title in the centre, with one replaceable view slot at
 * each end. CenteredTopBar inflates its layout into itself and binds the inner CenteredToolbar and
 * the background holder that the TopBar base class declares. Callers fill the toolbar with a
 * title, a colour and start or end views. resetTopBar clears the base state first, then the
 * toolbar's title, both slots and its navigation listener.
 */
package it.quanolio.shopping.util.widgets.topbar.centered

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.TopbarCustomViewData
import it.quanolio.shopping.util.widgets.topbar.TopBar

class CenteredTopBar : TopBar {
    override lateinit var backgroundHolder: ConstraintLayout
    /**
     * Public to read but private to set: only the constructors assign it, from the inflated
     * layout.
     */
    lateinit var toolbar: CenteredToolbar
        private set


    override fun resetTopBar() {
        super.resetTopBar()
        toolbar.resetToolbar()
    }


    /**
     * Both constructors do the same work: inflate centered_topbar with this view as parent, which
     * adds its children here, then look up the two views that the lateinit fields need.
     */
    constructor(context: Context) : super(context) {
        View.inflate(this.context, R.layout.centered_topbar, this)

        toolbar = findViewById(R.id.centered_topbar_toolbar)
        backgroundHolder = findViewById(R.id.topbar_holder)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(this.context, R.layout.centered_topbar, this)

        toolbar = findViewById(R.id.centered_topbar_toolbar)
        backgroundHolder = findViewById(R.id.topbar_holder)
    }


    /**
     * A Toolbar whose title sits in its own TextView between two FrameLayout slots; each slot
     * holds at most one child, because every slot setter empties it before adding.
     */
    class CenteredToolbar : Toolbar {
        private lateinit var titleTextView: TextView
        private lateinit var customStartLayout: FrameLayout
        private lateinit var customEndLayout: FrameLayout


        /**
         * Inflates the data's layout with this toolbar as the parent for layout parameters,
         * without attaching it. It sets the optional click listener and returns the view through
         * the non-local return inside also.
         */
        private fun inflateExtraView(extraViewData: TopbarCustomViewData): View {
            LayoutInflater.from(context)
                .inflate(extraViewData.layoutRes, this, false)
                .also { v ->
                    if (extraViewData.clickListener != null) v.setOnClickListener { extraViewData.clickListener.invoke() }
                    return v
                }
        }

        /**
         * Clears the centred text and empties both slots; runCatching swallows any exception from
         * the removal, so resetToolbar still goes on to clear the navigation listener.
         */
        private fun removeAddedViews() {
            titleTextView.text = ""
            runCatching {
                listOf(customStartLayout, customEndLayout)
                    .forEach { it.removeAllViews() }
            }
        }


        /**
         * A null title shows as empty text, since TextView treats null as an empty string.
         */
        fun setCenteredTitle(title: CharSequence?) {
            titleTextView.text = title
        }

        fun setCustomStartView(extraView: View) {
            customStartLayout.removeAllViews()
            customStartLayout.addView(extraView)
        }

        fun setCustomEndView(extraView: View) {
            customEndLayout.removeAllViews()
            customEndLayout.addView(extraView)
        }

        fun setCustomStartView(extraViewData: TopbarCustomViewData) {
            customStartLayout.removeAllViews()
            customStartLayout.addView(inflateExtraView(extraViewData))
        }

        fun setCustomEndView(extraViewData: TopbarCustomViewData) {
            customEndLayout.removeAllViews()
            customEndLayout.addView(inflateExtraView(extraViewData))
        }


        fun resetToolbar() {
            // This is the Toolbar's own title, separate from the centred TextView, which
            // removeAddedViews clears.
            title = ""
            removeAddedViews()

            setNavigationOnClickListener(null)
        }


        /**
         * Throws Resources.NotFoundException if the id does not name a string resource.
         */
        fun setCenteredTitle(titleResId: Int) {
            titleTextView.text = context.getString(titleResId)
        }

        /**
         * Takes a colour resource id, not a colour value; ContextCompat resolves it against the
         * context's theme to an ARGB int.
         */
        fun setTitleColor(@ColorRes colorRes: Int) {
            titleTextView.setTextColor(ContextCompat.getColor(context, colorRes))
        }


        constructor(context: Context) : super(context) {
            inflate(this.context, R.layout.centered_toolbar, this)

            titleTextView = findViewById(R.id.centered_topbar_toolbar_title)
            customStartLayout = findViewById(R.id.centered_topbar_toolbar_customstart)
            customEndLayout = findViewById(R.id.centered_topbar_toolbar_customend)

            // Match the theme's action bar height
            TypedValue().also { theme ->
                if (this.context.theme.resolveAttribute(R.attr.actionBarSize, theme, true))
                    // Turns the resolved dimension into pixels, e.g. 56dp at density 2.0 gives
                    // 112; if the attribute does not resolve, the minimum height stays unchanged.
                    minimumHeight = TypedValue
                        .complexToDimensionPixelSize(theme.data, resources.displayMetrics)
            }

            // Removes the Toolbar's default start and end content insets, so the slots can reach
            // the edges.
            setContentInsetsAbsolute(0, 0)
        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            inflate(this.context, R.layout.centered_toolbar, this)

            titleTextView = findViewById(R.id.centered_topbar_toolbar_title)
            customStartLayout = findViewById(R.id.centered_topbar_toolbar_customstart)
            customEndLayout = findViewById(R.id.centered_topbar_toolbar_customend)

            // Match the theme's action bar height
            TypedValue().also { theme ->
                if (this.context.theme.resolveAttribute(R.attr.actionBarSize, theme, true))
                    minimumHeight = TypedValue
                        .complexToDimensionPixelSize(theme.data, resources.displayMetrics)
            }

            setContentInsetsAbsolute(0, 0)


            // getText returns null when the XML sets no centered_topbar_title, which leaves the
            // centred title empty.
            context.obtainStyledAttributes(attrs, R.styleable.CenteredToolbar).also { a ->
                setCenteredTitle(a.getText(R.styleable.CenteredToolbar_centered_topbar_title))
                // recycle hands the TypedArray back for reuse, so it must come after the last
                // read.
                a.recycle()
            }
        }
    }
}
