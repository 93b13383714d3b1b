/*
 * Epoxy model for a single game card bound into a RowSingleViewHolder from item_carousel_one,
 * built through the generated GameRowSingleItem_. Unlike the list variant it has no loading-state
 * option, and bind writes nothing while the item is a LoadingObject. Once Data arrives, bind fills
 * title, label and description through setTextAndShowIfNotBlank. It loads the mobile thumbnail URL
 * at imageRatio and routes container taps to clickAction.
 */
package it.quanolio.shopping.ui.rows.types.games

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@EpoxyModelClass(layout = R.layout.item_carousel_one)
abstract class GameRowSingleItem : EpoxyModelWithHolder<RowSingleViewHolder>() {

    @EpoxyAttribute
    var imageRatio: Float = 0.0f

    @EpoxyAttribute
    var item: Loadable<RowItem.Game> = Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    override fun bind(holder: RowSingleViewHolder) {
        when (val item = item) {
            is Loadable.LoadingObject -> {
                // Nothing is bound while the item is still loading
            }
            is Loadable.Data -> {
                holder.title.setTextAndShowIfNotBlank(item.data.title)
                holder.image.loadImage(item.data.thumbnail.urls.mobile, imageRatio)
                holder.label.setTextAndShowIfNotBlank(item.data.label)
                holder.subtitle1.setTextAndShowIfNotBlank(item.data.description)

                holder.container.setOnClickListener {
                    clickAction()
                }
            }
        }
    }

    /**
     * Base cleanup runs before the holder's own unbind.
     */
    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
