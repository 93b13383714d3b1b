/*
 * Inflates the bottom-bar layout into itself and exposes the previous arrow, next arrow and middle
 * text button as public fields, so the owning screen can attach listeners and change their state;
 * each constructor repeats the same inflate-and-lookup steps.
 */
package it.quanolio.shopping.ui.base.detailsnav

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import it.quanolio.shopping.R

/**
 * Bottom bar with previous/next arrows and a middle text button,
 * used to navigate through a list of items.
 */
class DetailsBottomNavigationView : ConstraintLayout {

    /**
     * Inflating with attachToRoot true adds the layout's views as children of this
     * ConstraintLayout, so the following findViewById calls find them here.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.inflate_details_bottombar, this, true)

        leftArrow = findViewById(R.id.details_nav_prev)
        rightArrow = findViewById(R.id.details_nav_next)
        middleTextButton = findViewById(R.id.details_nav_middle_button)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.inflate_details_bottombar, this, true)

        leftArrow = findViewById(R.id.details_nav_prev)
        rightArrow = findViewById(R.id.details_nav_next)
        middleTextButton = findViewById(R.id.details_nav_middle_button)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.inflate_details_bottombar, this, true)

        leftArrow = findViewById(R.id.details_nav_prev)
        rightArrow = findViewById(R.id.details_nav_next)
        middleTextButton = findViewById(R.id.details_nav_middle_button)
    }

    /**
     * These null initializers run before any constructor body, so the lookups assigned in the
     * bodies are kept; a field stays null only if the layout lacks that id.
     */
    var leftArrow: ImageView? = null
    var rightArrow: ImageView? = null
    var middleTextButton: TextView? = null
}
