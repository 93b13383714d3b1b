/*
 * Epoxy model for one reward row, drawn with the shared row layout through RowSingleViewHolder.
 * Only a loaded item fills the image, texts, cost, exclusive label and click handling. A rebind
 * over an equal item refreshes just the click listener.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@EpoxyModelClass(layout = R.layout.item_row)
abstract class RewardsListItem : EpoxyModelWithHolder<RowSingleViewHolder>() {

  /**
   * This defaults to the loading state, in which bind leaves the row views as they are.
   */
  @EpoxyAttribute var item: Loadable<RowItem.Reward> = Loadable.LoadingObject()
  @EpoxyAttribute var showPoints: Boolean = false
  @EpoxyAttribute var clickAction: () -> Unit = { }

  override fun bind(holder: RowSingleViewHolder) {
    when (val currentItem = item) {
      is Loadable.LoadingObject<*> -> { }
      is Loadable.Data<*> -> {
        (currentItem as Loadable.Data<RowItem.Reward>).let { reward ->
          holder.image.loadImage(
            reward.data.thumbnail.urls.mobile,
            reward.data.thumbnail.width,
            reward.data.thumbnail.height
          )
          holder.title.setTextAndShowIfNotBlank(reward.data.name)
          holder.subtitle1.setTextAndShowIfNotBlank(reward.data.info)
          if (showPoints) {
            // For a cost of 3, this gives "3", a space, and the word that Plural.points returns
            // for a count of 3.
            val pointsString = reward.data.cost.toString() +
              " " + Plural.points(PluralType.Counted(reward.data.cost))
            holder.cost.setTextAndShowIfNotBlank(pointsString)
          }
          if (reward.data.isExclusive) {
            holder.label.visibility = View.VISIBLE
          } else {
            holder.label.visibility = View.GONE
          }
          // A non-empty unavailable message both fades the image and is shown as text below.
          holder.image.fade(reward.data.unavailable.isNotEmpty())
          holder.unavailable.setTextAndShowIfNotBlank(reward.data.unavailable)
          holder.container.setOnClickListener {
            clickAction()
          }
        }
      }
    }
  }

  override fun unbind(holder: RowSingleViewHolder) {
    super.unbind(holder)
    holder.unbind()
  }

  override fun bind(holder: RowSingleViewHolder, previouslyBoundModel: EpoxyModel<*>) {
    // When the item is unchanged, only the click listener is bound again
    if (previouslyBoundModel is RewardsListItem) {
      // A different item goes to super.bind, which in Epoxy runs the single-argument bind for a
      // full rebind.
      if (previouslyBoundModel.item == this.item) {
        holder.container.setOnClickListener {
          clickAction()
        }
      } else {
        super.bind(holder, previouslyBoundModel)
      }
    }
  }
}
