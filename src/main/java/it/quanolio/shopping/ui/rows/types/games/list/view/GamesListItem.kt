/*
 * Binds a game entry that may still be loading into a shared single-row view holder for an Epoxy
 * list. While the item is still loading, bind returns without touching the holder. Once data
 * arrives, it loads the thumbnail at its stated width and height, fills the title, description and
 * label, and wires the container click to clickAction. unbind runs Epoxy's own unbind first, then
 * the holder's.
 */
package it.quanolio.shopping.ui.rows.types.games.list.view

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@EpoxyModelClass
abstract class GamesListItem : EpoxyModelWithHolder<RowSingleViewHolder>() {

    /**
     * Both attributes are excluded from hashing, so changing item or clickAction alone does not
     * make Epoxy treat the model as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash, EpoxyAttribute.Option.DoNotUseInToString)
    var item: Loadable<RowItem.Game> = Loadable.LoadingObject()

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash, EpoxyAttribute.Option.DoNotUseInToString)
    var clickAction: () -> Unit = {}

    override fun bind(holder: RowSingleViewHolder) {
        when (val rowItem = item) {
            is Loadable.LoadingObject -> return
            is Loadable.Data -> {
                holder.image.loadImage(
                    imageUrl = rowItem.data.thumbnail.urls.mobile,
                    width = rowItem.data.thumbnail.width,
                    height = rowItem.data.thumbnail.height
                )

                holder.title.setTextAndShowIfNotBlank(rowItem.data.title)
                holder.subtitle1.setTextAndShowIfNotBlank(rowItem.data.description)
                holder.label.setTextAndShowIfNotBlank(rowItem.data.label)
                holder.container.setOnClickListener { clickAction.invoke() }
            }
        }
    }

    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
