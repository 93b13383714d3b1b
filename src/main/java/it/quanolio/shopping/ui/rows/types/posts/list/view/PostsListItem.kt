/*
 * Epoxy model for a posts list row that can show a loading state. When showLoading is true, the
 * holder shows its placeholder blocks with cleared text. Otherwise it hides them and fills the
 * image, title, expiry, shop name, label and prices from item. The pricing rules match
 * ExtraPostsListItem: the secondary price is struck through and is drawn large only when there is
 * no primary price. There is no diff bind, so each bind reloads the image.
 */
package it.quanolio.shopping.ui.rows.types.posts.list.view

import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.StringUtil
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@EpoxyModelClass
abstract class PostsListItem : EpoxyModelWithHolder<PostsListItemViewHolder>() {

    @EpoxyAttribute
    var item: RowItem.Post? = null

    /**
     * The default is true, so a model built without setting this draws the loading state.
     */
    @EpoxyAttribute
    var showLoading: Boolean = true

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    private fun TextView.setBigPrice() {
        setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
    }

    private fun TextView.setSmallPrice() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
    }

    override fun bind(holder: PostsListItemViewHolder) {
        // No click listener is set on this branch.
        if (showLoading) {
            holder.showLoading()
        } else {
            holder.hideLoading()
            StringUtil.ifNotBlank(item?.name) {
                holder.title.text = it
            }

            holder.expires.setTextAndShowIfNotBlank(item?.expires)
            holder.image.loadImage(
                item?.thumbnail?.urls?.mobile,
                item?.thumbnail?.width ?: -1,
                item?.thumbnail?.height ?: -1
            )
            // Assigned directly, so a null author clears the shop name.
            holder.shopName.text = item?.author
            holder.label.setTextAndShowIfNotBlank(item?.label)
            holder.pricePrimary.setTextAndShowIfNotBlank(item?.pricingPrimary)
            holder.priceSecondary.setTextAndShowIfNotBlank(item?.pricingSecondary)
            holder.priceSecondary.paintFlags = holder.priceSecondary.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            if (!item?.pricingPrimary.isNullOrBlank()) {
                holder.pricePrimary.setBigPrice()
                holder.priceSecondary.setSmallPrice()
            } else {
                holder.priceSecondary.setBigPrice()
            }

            // Each bind in the content state sets a fresh listener calling this model's
            // clickAction; unbind removes it.
            holder.container.setOnClickListener {
                clickAction()
            }
        }
    }

    override fun unbind(holder: PostsListItemViewHolder) {
        super.unbind(holder)

        holder.container.setOnClickListener(null)
        holder.image.setImageResource(R.drawable.placeholder_no_image)
    }
}
