/*
 * Binds one competition into the list-item layout of RowListItemViewHolder. While loading, it
 * either shows the holder's loading state or, when enableLoadingStates is off, makes the container
 * invisible while keeping its space. With data, it clears the loading state, makes the container
 * visible and hooks taps to clickAction. It then fills the title and image, and adds a points
 * price only when showPrice is set.
 */
package it.quanolio.shopping.ui.rows.types.competitions

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@EpoxyModelClass
abstract class CompetitionsRowListItem : EpoxyModelWithHolder<RowListItemViewHolder>() {
    @EpoxyAttribute var clickAction: () -> Unit = {}
    @EpoxyAttribute var item: Loadable<RowItem.Competition> = Loadable.LoadingObject()
    @EpoxyAttribute var imageRatio = 0f
    @EpoxyAttribute var enableLoadingStates: Boolean = false
    @EpoxyAttribute var showPrice: Boolean = true

    override fun bind(holder: RowListItemViewHolder) {
        when (val d = item) {
            is Loadable.LoadingObject -> {
                if (enableLoadingStates) {
                    holder.showLoading()
                } else {
                    holder.container.visibility = View.INVISIBLE
                }
            }
            is Loadable.Data -> {
                holder.hideLoading()
                // Both resets are needed because a recycled holder may arrive from either loading
                // path, with loading views shown or with an invisible container.
                holder.container.visibility = View.VISIBLE
                holder.container.setOnClickListener {
                    clickAction()
                }

                holder.apply {
                    title.text = d.data.name
                    image.loadImage(d.data.thumbnail.urls.mobile, imageRatio)

                    if (showPrice) {
                        pricesSection.show()
                        // For example, a cost of 10 becomes "10 " plus what Plural.points returns
                        // for Counted(10).
                        primaryPrice.text = "${d.data.cost} ${Plural.points(PluralType.Counted(d.data.cost))}"
                    } else {
                        pricesSection.gone()
                    }
                }
            }
        }
    }

    override fun unbind(holder: RowListItemViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
