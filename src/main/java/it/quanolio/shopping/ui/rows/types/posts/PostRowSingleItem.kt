/*
 * Epoxy model that fills a RowSingleViewHolder with a post: name, thumbnail scaled by imageRatio,
 * expiry and label. When showPoints is set, it also fills the author and a primary price and a
 * struck-through secondary price. Nothing is bound while the item is still loading. The two
 * private helpers switch a price TextView between a large medium-weight style and a smaller
 * regular style, and bind picks which price gets the large one.
 */
package it.quanolio.shopping.ui.rows.types.posts

import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@EpoxyModelClass
abstract class PostRowSingleItem : EpoxyModelWithHolder<RowSingleViewHolder>() {

    @EpoxyAttribute var item: Loadable<RowItem.Post> = Loadable.LoadingObject()
    @EpoxyAttribute var showPoints = false
    @EpoxyAttribute var imageRatio: Float = 0f
    @EpoxyAttribute var clickAction: () -> Unit = {}

    private fun setBigPrice(view: TextView) = view.apply {
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
    }

    private fun setSmallPrice(view: TextView) = view.apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    }

    override fun bind(holder: RowSingleViewHolder) {
        // A LoadingObject returns before touching the holder, so this model changes nothing on it,
        // not even the click listener.
        when (val loadableItem = item) {
            is Loadable.LoadingObject -> return
            is Loadable.Data ->  {
                holder.apply {
                    title.setTextAndShowIfNotBlank(loadableItem.data.name)
                    image.loadImage(loadableItem.data.thumbnail.urls.mobile, imageRatio)
                    subtitle1.setTextAndShowIfNotBlank(loadableItem.data.expires)
                    label.setTextAndShowIfNotBlank(loadableItem.data.label)

                    // When showPoints is false, the author and price views are not set here at
                    // all.
                    if (showPoints) {
                        pricePrimary.setTextAndShowIfNotBlank(loadableItem.data.pricingPrimary)
                        priceSecondary.setTextAndShowIfNotBlank(loadableItem.data.pricingSecondary)
                        // OR-ing the flag keeps any other paint flags already on the view.
                        priceSecondary.paintFlags = priceSecondary.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        subtitle2.setTextAndShowIfNotBlank(loadableItem.data.author)
                        // Example: a primary of "120 pts" gets 18sp medium and the secondary gets
                        // 14sp regular. A blank primary leaves only the secondary, styled large at
                        // 18sp.
                        if (loadableItem.data.pricingPrimary.isNotBlank()) {
                            setBigPrice(pricePrimary)
                            setSmallPrice(priceSecondary)
                        } else {
                            setBigPrice(priceSecondary)
                        }
                    }

                    container.setOnClickListener { clickAction() }
                }
            }
        }
    }

    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        // Cleanup of the recycled views is left to the holder's own unbind.
        holder.unbind()
    }
}
