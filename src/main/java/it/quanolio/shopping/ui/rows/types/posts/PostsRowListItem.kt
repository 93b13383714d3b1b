/*
 * Epoxy model for a post shown as an item in a list row, binding a RowListItemViewHolder. While
 * the item is a LoadingObject, it either shows the holder's loading state or hides the container,
 * depending on enableLoadingStates. Once data arrives, it clears the loading state and fills
 * title, thumbnail, label and author. It then uses showPrice and the two price strings to decide
 * whether the price section appears, trading title lines for price space.
 */
package it.quanolio.shopping.ui.rows.types.posts

import android.graphics.Paint
import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder
import it.quanolio.shopping.util.StringUtil
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@EpoxyModelClass
abstract class PostsRowListItem : EpoxyModelWithHolder<RowListItemViewHolder>() {

    @EpoxyAttribute var item: Loadable<RowItem.Post> = Loadable.LoadingObject()
    @EpoxyAttribute var showPrice = false
    @EpoxyAttribute var enableLoadingStates: Boolean = false
    @EpoxyAttribute var imageRatio: Float = 0f
    @EpoxyAttribute var clickAction: () -> Unit = {}

    override fun bind(holder: RowListItemViewHolder) {
        when (val loadableItem = item) {
            is Loadable.LoadingObject -> {
                // Without loading states the container is made INVISIBLE rather than gone, so it
                // still takes its layout space.
                if (enableLoadingStates) {
                    holder.showLoading()
                } else {
                    holder.container.visibility = View.INVISIBLE
                }
            }
            is Loadable.Data ->  {
                holder.apply {
                    // Both calls undo either loading branch, because a recycled holder may have
                    // been left loading or invisible.
                    hideLoading()
                    container.visibility = View.VISIBLE
                    StringUtil.ifNotBlank(loadableItem.data.name) { title.text = it }
                    image.loadImage(loadableItem.data.thumbnail.urls.mobile, imageRatio)
                    label.setTextAndShowIfNotBlank(loadableItem.data.label)

                    if (showPrice) {
                        pricesSection.show()
                        // Each non-blank price is set and shown here, but the section visibility
                        // chosen in this branch can still be overridden below.
                        primaryPrice.setTextAndShowIfNotBlank(loadableItem.data.pricingPrimary)
                        secondaryPrice.setTextAndShowIfNotBlank(loadableItem.data.pricingSecondary)
                    } else {
                        pricesSection.gone()
                    }

                    subtitle.setTextAndShowIfNotBlank(loadableItem.data.author)
                    // Runs after the showPrice branch and decides the final visibility. If either
                    // price is non-blank and showPrice is true, the section is shown.
                    if (!showPrice || (loadableItem.data.pricingPrimary.isBlank() && loadableItem.data.pricingSecondary.isBlank())) {
                        pricesSection.gone()
                        title.maxLines = 2
                    } else {
                        pricesSection.show()
                        title.maxLines = 1
                        // The secondary price is struck through only when the section is shown.
                        secondaryPrice.paintFlags = secondaryPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                    container.setOnClickListener { clickAction() }
                }
            }
        }
    }

    override fun unbind(holder: RowListItemViewHolder) {
        super.unbind(holder)
        // Cleanup of the recycled views is left to the holder's own unbind.
        holder.unbind()
    }
}
