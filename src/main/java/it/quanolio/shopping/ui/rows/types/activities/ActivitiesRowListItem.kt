/*
 * Shows one activity as a cell in a horizontal list. While the item is still loading, the cell
 * either shows the holder's loading state or is hidden, depending on enableLoadingStates. Once
 * data arrives, bind fills the title, thumbnail and optional date subtitle, and sends clicks to
 * clickAction. The fields are set before bind runs, and unbind passes cleanup to the holder.
 */
package it.quanolio.shopping.ui.rows.types.activities

import android.view.View
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder
import it.quanolio.shopping.util.StringUtil
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@EpoxyModelClass
abstract class ActivitiesRowListItem : EpoxyModelWithHolder<RowListItemViewHolder>() {

    var enableLoadingStates: Boolean = false
    /**
     * Defaults to LoadingObject, so a model whose item was never set renders the loading branch.
     */
    var item: Loadable<RowItem.Activity> = Loadable.LoadingObject()
    var imageRatio: Float = 0f
    var clickAction: (() -> Unit) = { }

    override fun bind(holder: RowListItemViewHolder) {
        // The property is a mutable var, so it is copied to a local to let the when branches
        // smart-cast it to Data.
        val item = item
        when (item) {
            is Loadable.LoadingObject -> {
                if (enableLoadingStates) {
                    holder.showLoading()
                    return
                } else {
                    // INVISIBLE keeps the cell's layout space, unlike gone(), so the list keeps
                    // its size while items load.
                    holder.container.visibility = View.INVISIBLE
                    return
                }
            }
            is Loadable.Data -> {
                holder.hideLoading()
                holder.container.visibility = View.VISIBLE
                // Activities carry no prices, so this section is hidden on every data bind.
                holder.pricesSection.gone()
                // A blank name leaves the title text untouched.
                StringUtil.ifNotBlank(item.data.name) {
                    holder.title.text = it
                }
                holder.image.loadImage(item.data.thumbnail.urls.mobile, imageRatio)
                if (item.data.date.isNotBlank()) {
                    holder.subtitle.text = item.data.date
                    holder.subtitle.show()
                } else {
                    holder.subtitle.gone()
                }
                holder.container.setOnClickListener {
                    clickAction.invoke()
                }
            }
        }
    }

    override fun unbind(holder: RowListItemViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
