/*
 * Epoxy model that binds one game entry of a row list into a RowListItemViewHolder inflated from
 * item_carousel_list. Epoxy's annotation processor generates GameRowListItem_, whose setters fill
 * the @EpoxyAttribute fields before bind runs. bind branches on the Loadable state. A loading item
 * either uses the holder's loading display or is hidden. Loaded data hides the prices section,
 * fills title, image, label and subtitle, and sends container taps to clickAction. unbind lets the
 * Epoxy base clean up first, then calls the holder's own unbind.
 */
package it.quanolio.shopping.ui.rows.types.games

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder
import it.quanolio.shopping.util.StringUtil
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.gone

@EpoxyModelClass(layout = R.layout.item_carousel_list)
abstract class GameRowListItem : EpoxyModelWithHolder<RowListItemViewHolder>() {

    /**
     * When false, a still-loading item is hidden instead of calling the holder's loading display.
     */
    @EpoxyAttribute
    var enableLoadingStates: Boolean = false

    @EpoxyAttribute
    var imageRatio: Float = 0.0f

    @EpoxyAttribute
    var item: Loadable<RowItem.Game> = Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    override fun bind(holder: RowListItemViewHolder) {
        when (val item = item) {
            is Loadable.LoadingObject -> {
                if (enableLoadingStates) {
                    holder.showLoading()
                } else {
                    // INVISIBLE still reserves layout space, so the cell keeps its size until data
                    // arrives.
                    holder.container.visibility = View.INVISIBLE
                }
            }
            is Loadable.Data -> {
                holder.hideLoading()
                holder.pricesSection.gone()
                holder.container.visibility = View.VISIBLE

                StringUtil.ifNotBlank(item.data.title) {
                    holder.title.text = it
                }

                // The mobile thumbnail URL is loaded and scaled to imageRatio.
                holder.image.loadImage(item.data.thumbnail.urls.mobile, imageRatio)
                holder.label.setTextAndShowIfNotBlank(item.data.label)
                holder.subtitle.setTextAndShowIfNotBlank(item.data.description)

                holder.container.setOnClickListener {
                    clickAction()
                }
            }
        }
    }

    override fun unbind(holder: RowListItemViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
