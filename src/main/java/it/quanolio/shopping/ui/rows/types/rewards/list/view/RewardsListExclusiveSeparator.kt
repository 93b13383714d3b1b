/*
 * Epoxy model for the exclusive separator row in the rewards list. Bind writes message into the
 * holder's text view, and unbind clears it, so a recycled view shows no stale text.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R

@EpoxyModelClass(layout = R.layout.item_exclusive_separator)
abstract class RewardsListExclusiveSeparator : EpoxyModelWithHolder<ExclusiveSeparatorViewHolder>() {
  @EpoxyAttribute var message: String = ""

  override fun bind(holder: ExclusiveSeparatorViewHolder) {
    holder.message.text = this.message
  }

  override fun unbind(holder: ExclusiveSeparatorViewHolder) {
    super.unbind(holder)
    holder.message.text = ""
  }
}
