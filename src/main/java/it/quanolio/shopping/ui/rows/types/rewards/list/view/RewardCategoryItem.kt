/*
 * Epoxy model for one reward category button. On bind it copies the name and selected flag onto
 * the holder's RewardCategoryView and routes clicks to clickAction. On unbind it removes the
 * listener, so a recycled view cannot fire an old model's action.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R

@EpoxyModelClass(layout = R.layout.item_reward_category)
abstract class RewardCategoryItem : EpoxyModelWithHolder<RewardCategoryViewHolder>() {
  @EpoxyAttribute var selected: Boolean = false
  @EpoxyAttribute var name: String = ""
  @EpoxyAttribute var clickAction: () -> Unit = {}

  override fun bind(
    holder: RewardCategoryViewHolder
  ) {
    with (holder.button) {
      categoryName = name
      // This goes through RewardCategoryView.setChecked, which refreshes the drawable state so the
      // checked background is drawn.
      isChecked = selected
      this.setOnClickListener { clickAction() }
    }
  }

  override fun unbind(holder: RewardCategoryViewHolder) {
    super.unbind(holder)
    holder.button.setOnClickListener(null)
  }
}
