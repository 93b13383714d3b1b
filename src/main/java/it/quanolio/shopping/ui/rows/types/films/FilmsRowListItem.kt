/*
 * Binds a film to a holder that has only an image and a container. The holder's look while the
 * item loads depends on enableLoadingStates. Unbind clears the click listener and puts the
 * placeholder drawable back, so a recycled holder starts blank.
 */
package it.quanolio.shopping.ui.rows.types.films

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem

@EpoxyModelClass
abstract class FilmsRowListItem : EpoxyModelWithHolder<FilmsRowViewHolder>() {

    @EpoxyAttribute
    var item: Loadable<RowItem.Film> = Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    @EpoxyAttribute
    var imageRatio: Float = 0f

    @EpoxyAttribute
    var enableLoadingStates: Boolean = false

    override fun bind(holder: FilmsRowViewHolder) {
        val currentItem = item
        when (currentItem) {
            is Loadable.LoadingObject -> {
                // With loading states enabled, the card stays visible with a placeholder.
                // Otherwise it is hidden but still takes up its space.
                if (enableLoadingStates) {
                    holder.showLoading()
                } else {
                    holder.container.visibility = View.INVISIBLE
                }
            }
            is Loadable.Data -> {
                // Needed because a recycled holder may have been made invisible by an earlier
                // loading bind.
                holder.container.visibility = View.VISIBLE
                holder.image.loadImage(
                    currentItem.data.thumbnail?.urls?.thumbnail,
                    imageRatio,
                )
                holder.container.setOnClickListener { clickAction() }
            }
        }
    }

    override fun unbind(holder: FilmsRowViewHolder) {
        super.unbind(holder)

        with(holder) {
            container.setOnClickListener(null)
            // Resetting to the placeholder stops a recycled view from briefly showing the last
            // film's image.
            image.setImageResource(R.drawable.bg_card_primary)
        }
    }
}
