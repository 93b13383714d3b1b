/*
 * A checkable RelativeLayout used as a reward category button: it inflates its own label layout,
 * shows categoryName in that label, and keeps a checked flag through the Checkable interface.
 * Every constructor runs setupView, which inflates the child layout, copies the current name into
 * the label and sets the disclosure background. Any setChecked call refreshes the drawable state,
 * and onCreateDrawableState then adds state_checked, so a state-list background can draw the
 * selected look.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView
import it.quanolio.shopping.R

class RewardCategoryView : RelativeLayout, Checkable {
  private var mChecked : Boolean = false
  private var mCategoryTextView: TextView? = null

  /**
   * The setter writes through to the label; if the label has not been found yet, the value stays
   * in the field until bindView copies it.
   */
  var categoryName: String? = null
    set(value) {
      field = value
      mCategoryTextView?.text = value
    }

  constructor(context: Context) : super(context) {
    setupView()
  }

  constructor (context: Context, attrs: AttributeSet): super (context, attrs) {
    setupView()
  }

  constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int): super (context, attrs, defStyleAttr) {
    setupView()
  }

  constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int):
      super (context, attrs, defStyleAttr, defStyleRes){
    setupView()
  }

  private fun setupView() {
    inflateView()
    bindView()
    setBackgroundResource(R.drawable.background_disclosure_button)
  }

  private fun inflateView() {
    LayoutInflater.from(context).inflate(R.layout.view_reward_category, this, true)
    rootView.setPadding(
      context.resources.getDimensionPixelSize(R.dimen.paddingDefaultSmall),
      context.resources.getDimensionPixelSize(R.dimen.paddingDefaultBig),
      context.resources.getDimensionPixelSize(R.dimen.paddingDefaultSmall),
      context.resources.getDimensionPixelSize(R.dimen.paddingDefaultBig)
    )
    // This replaces any layout params passed in by the caller with wrap-content size and a
    // widthDefaultMinimum margin on the left and right, with no top or bottom margin.
    val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
      RelativeLayout.LayoutParams.WRAP_CONTENT)
    params.setMargins(context.resources.getDimensionPixelSize(R.dimen.widthDefaultMinimum), 0,
    context.resources.getDimensionPixelSize(R.dimen.widthDefaultMinimum), 0)
    layoutParams = params
    mCategoryTextView = findViewById(R.id.category_text)
  }

  /**
   * This runs right after inflation, so a name stored before the label existed is still shown.
   */
  private fun bindView() {
    mCategoryTextView?.text = categoryName
  }

  override fun setChecked(checked: Boolean) {
    // mChecked only changes on a real change, but the drawable state is refreshed either way.
    if (mChecked != checked) {
      mChecked = checked
      if (checked) setCheckedState() else setUnchecked()
    }
    refreshDrawableState()
  }

  private fun setCheckedState() {
  }

  private fun setUnchecked() {
  }

  override fun isChecked(): Boolean {
    return mChecked
  }

  override fun toggle() {
    // Going through setChecked keeps mChecked and the drawable state in step.
    isChecked = !isChecked
    refreshDrawableState()
  }

  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    // One extra slot is requested so that merging state_checked below has room in the returned
    // array.
    val drawableState = super.onCreateDrawableState(extraSpace+1)
    if (isChecked) {
      View.mergeDrawableStates(drawableState, checkedStateSet)
    }
    return drawableState
  }

  /**
   * This is the single state merged into the drawable state while the view is checked.
   */
  private val checkedStateSet = intArrayOf(
    android.R.attr.state_checked
  )
}
