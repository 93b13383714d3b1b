/*
 * Draws one day choice as a checkable box. It inflates a layout holding day and date text views,
 * fills them from its string properties, and swaps the background drawable and text colors when
 * its checked state changes. Every constructor first reads optional XML attributes, then runs
 * setupView, which inflates, copies the current strings and inactive colors into the views, and
 * applies the unselected background. After that, setChecked is the only path that restyles, and
 * only on an actual change of state.
 */
package it.quanolio.shopping.ui.home.movies.common.radio

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import it.quanolio.shopping.R

class MovieDayButton : RelativeLayout, Checkable {

    private var mChecked = false

    /**
     * The setter writes through to the text view when it exists. Before inflation only the field
     * is kept, and bindView copies it later.
     */
    var dayString : String? = null
        set(value) {
            field = value
            mDayTextView?.text = value
        }

    var dateString: String? = null
        set(value) {
            field = value
            mDateTextView?.text = value
        }

    @ColorInt
    private var activeTextColor: Int = Color.WHITE
    /**
     * This is loaded while each instance is built, before any constructor body runs, so
     * parseAttributes can use it as the fallback when the attribute is absent.
     */
    @ColorInt
    private var inactiveTextColor: Int = resources.getColor(R.color.inactiveTextColorDefault)

    private var mDayTextView: TextView? = null
    private var mDateTextView: TextView? = null


    constructor(context: Context) : super(context) {
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        parseAttributes(attrs)
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        parseAttributes(attrs)
        setupView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        parseAttributes(attrs)
        setupView()
    }

    /**
     * This runs before setupView, so the string setters find no text views yet. Colors not set in
     * XML keep their defaults, and the typed array is recycled even if a read throws.
     */
    private fun parseAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MovieDayButton, 0, 0)
        try {
            dayString = typedArray.getString(R.styleable.MovieDayButton_day)
            dateString = typedArray.getString(R.styleable.MovieDayButton_date)
            activeTextColor = typedArray.getColor(R.styleable.MovieDayButton_activeTextColor, activeTextColor)
            inactiveTextColor = typedArray.getColor(R.styleable.MovieDayButton_inactiveTextColor, inactiveTextColor)
        } finally {
            typedArray.recycle()
        }
    }

    private fun setCheckedState() {
        setBackgroundResource(R.drawable.movie_day_button_selected)
        mDayTextView?.setTextColor(activeTextColor)
        mDateTextView?.setTextColor(activeTextColor)
    }

    private fun setUnchecked() {
        setBackgroundResource(R.drawable.movie_day_button_unselected)
        mDayTextView?.setTextColor(inactiveTextColor)
        mDateTextView?.setTextColor(inactiveTextColor)
    }

    private fun setupView() {
        inflateView()
        bindView()

        // This matches mChecked starting false, so a fresh button looks unchecked without going
        // through setChecked.
        setBackgroundResource(R.drawable.movie_day_button_unselected)
    }

    protected fun bindView() {
        mDateTextView?.setTextColor(inactiveTextColor)
        mDayTextView?.setTextColor(inactiveTextColor)
        mDateTextView?.text = dateString
        mDayTextView?.text = dayString
    }

    @SuppressLint("PrivateResource")
    protected fun inflateView() {

        LayoutInflater.from(context).inflate(R.layout.me_radio_day_button, this, true)
        // The view is still unattached here, so rootView is this button and the padding lands on
        // it.
        this.rootView.setPadding(
            context.resources.getDimensionPixelSize(R.dimen.movie_day_button_padding_horizontal),
            context.resources.getDimensionPixelSize(R.dimen.movie_day_button_padding_vertical),
            context.resources.getDimensionPixelSize(R.dimen.movie_day_button_padding_horizontal),
            context.resources.getDimensionPixelSize(R.dimen.movie_day_button_padding_vertical)
        )

        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        layoutParams.setMargins(
            context.resources.getDimensionPixelSize(R.dimen.movie_day_button_margin_horizontal),
            context.resources.getDimensionPixelSize(R.dimen.movie_day_button_margin_vertical),
            context.resources.getDimensionPixelSize(R.dimen.movie_day_button_margin_horizontal),
            context.resources.getDimensionPixelSize(R.dimen.movie_day_button_margin_vertical)
        )

        this.layoutParams = layoutParams

        // A missing id, or a view that is not a TextView, makes these casts throw during
        // construction.
        mDayTextView = findViewById<View>(R.id.day) as TextView
        mDateTextView = findViewById<View>(R.id.date) as TextView
    }

    override fun isChecked(): Boolean = mChecked

    override fun setChecked(checked: Boolean) {
        // The button restyles only on a real change. setChecked(false) on a new button does
        // nothing, since setupView already drew the unchecked look.
        if (mChecked != checked) {
            mChecked = checked
            if (checked) {
                setCheckedState()
            } else {
                setUnchecked()
            }
        }
    }

    /**
     * This goes through setChecked, so a toggle also restyles the button.
     */
    override fun toggle() {
        isChecked = !mChecked
    }
}
