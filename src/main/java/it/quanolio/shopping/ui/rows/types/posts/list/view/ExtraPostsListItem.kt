/*
 * Epoxy model that fills an ExtraPostsListViewHolder from a RowItem.Post: image, name, expiry,
 * label and two prices. The full bind runs every helper in turn. The diff bind does the same but
 * reloads the image only when the previously bound model of this type had a different thumbnail. A
 * tap on the container calls onPostClicked. Unbind drops the click listener and resets the image
 * to the placeholder, so a recycled row starts from the placeholder.
 */
package it.quanolio.shopping.ui.rows.types.posts.list.view

import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.StringUtil
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@EpoxyModelClass
abstract class ExtraPostsListItem : EpoxyModelWithHolder<ExtraPostsListViewHolder>() {

    @EpoxyAttribute
    var extraShop: RowItem.ExtraShops? = null

    @EpoxyAttribute
    var item: RowItem.Post? = null

    @EpoxyAttribute
    var showLoading: Boolean = true

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    /**
     * Invoked from the container's click listener set in bindClick.
     */
    @EpoxyAttribute
    var onPostClicked: () -> Unit = {}

    private fun bindClick(holder: ExtraPostsListViewHolder) {
        holder.container.setOnClickListener {
            onPostClicked()
        }
    }

    private fun bindExpiration(holder: ExtraPostsListViewHolder) {
        // Assigns the expiry text only when it is not null or blank.
        StringUtil.ifNotBlank(item?.expires) {
            holder.expires.text = it
        }
    }

    private fun bindLabel(holder: ExtraPostsListViewHolder) {
        holder.label.setTextAndShowIfNotBlank(item?.label)
    }

    private fun bindName(holder: ExtraPostsListViewHolder) {
        StringUtil.ifNotBlank(item?.name) {
            holder.title.text = it
        }
    }

    private fun bindPrices(holder: ExtraPostsListViewHolder) {
        holder.pricePrimary.setTextAndShowIfNotBlank(item?.pricingPrimary)
        holder.priceSecondary.setTextAndShowIfNotBlank(item?.pricingSecondary)
        // ORs in the strike-through flag so that any other paint flags already set on the view
        // stay in place.
        holder.priceSecondary.paintFlags = holder.priceSecondary.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Example: primary "9,99" and secondary "12,99" gives an 18sp medium primary and a 14sp
        // struck secondary; a blank primary makes the struck secondary 18sp medium.
        if (!item?.pricingPrimary.isNullOrBlank()) {
            holder.pricePrimary.setBigPrice()
            holder.priceSecondary.setSmallPrice()
        } else {
            holder.priceSecondary.setBigPrice()
        }
    }

    private fun TextView.setBigPrice() {
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
    }

    private fun TextView.setSmallPrice() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
    }

    private fun loadImage(holder: ExtraPostsListViewHolder) {
        // -1 is passed when the thumbnail or one of its dimensions is missing.
        holder.image.loadImage(
            item?.thumbnail?.urls?.mobile,
            item?.thumbnail?.width ?: -1,
            item?.thumbnail?.height ?: -1
        )
    }

    override fun unbind(holder: ExtraPostsListViewHolder) {
        super.unbind(holder)

        // The listener is removed so that a recycled view no longer calls this model's lambda.
        holder.container.setOnClickListener(null)
        holder.image.setImageResource(R.drawable.placeholder_no_image)
    }

    override fun bind(holder: ExtraPostsListViewHolder) {
        loadImage(holder)
        bindName(holder)
        bindExpiration(holder)
        bindLabel(holder)
        bindPrices(holder)
        bindClick(holder)
    }

    override fun bind(holder: ExtraPostsListViewHolder, previouslyBoundModel: EpoxyModel<*>) {
        // When rebinding the same kind of model the image is only reloaded if the thumbnail changed
        if (previouslyBoundModel is ExtraPostsListItem) {
            if (previouslyBoundModel.item?.thumbnail != item?.thumbnail) {
                loadImage(holder)
            }
            bindName(holder)
            bindExpiration(holder)
            bindLabel(holder)
            bindPrices(holder)
            bindClick(holder)
        } else {
            // Any other kind of previous model gets the default Epoxy handling instead of the
            // partial rebind.
            super.bind(holder, previouslyBoundModel)
        }
    }
}
