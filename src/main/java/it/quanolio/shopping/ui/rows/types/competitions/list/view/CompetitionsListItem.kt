/*
 * Binds a competition row item to a shared single-row holder, filling the image, name, description
 * and, when asked, the cost once the data has loaded. The holder's own unbind runs when the view
 * is recycled. While the item is still loading, the holder is left untouched.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list.view

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@EpoxyModelClass
abstract class CompetitionsListItem : EpoxyModelWithHolder<RowSingleViewHolder>() {

    @EpoxyAttribute
    var item: Loadable<RowItem.Competition> = Loadable.LoadingObject()

    @EpoxyAttribute
    var showPoints: Boolean = false

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    override fun bind(holder: RowSingleViewHolder) {
        with(holder) {
            val itemValue = item
            // A loading item returns at once, so the views keep whatever they last showed until a
            // data item is bound.
            when (itemValue) {
                is Loadable.LoadingObject -> return
                is Loadable.Data -> {
                    image.loadImage(
                        itemValue.data.thumbnail.urls.mobile,
                        itemValue.data.thumbnail.width,
                        itemValue.data.thumbnail.height,
                    )
                    title.setTextAndShowIfNotBlank(itemValue.data.name)
                    subtitle1.setTextAndShowIfNotBlank(itemValue.data.description)
                    // When showPoints is false the cost view is not touched here. For a cost of 5,
                    // the text is "5" followed by the word Plural.points picks for a count of 5.
                    if (showPoints) {
                        cost.setTextAndShowIfNotBlank(
                            "${itemValue.data.cost} ${Plural.points(PluralType.Counted(itemValue.data.cost))}",
                        )
                    }
                    // The listener calls the clickAction current at bind time, so a new action
                    // needs a rebind.
                    container.setOnClickListener { clickAction() }
                }
            }
        }
    }

    /**
     * Runs Epoxy's unbind first, then lets the holder reset its own views.
     */
    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
