/*
 * Holds the views of an extra posts row, each looked up by its resource id through
 * KotlinEpoxyHolder's bind delegate. ExtraPostsListItem reads these fields to bind and unbind
 * rows.
 */
package it.quanolio.shopping.ui.rows.types.posts.list.view

import android.view.View
import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView

class ExtraPostsListViewHolder : KotlinEpoxyHolder() {

    val container: View by bind(R.id.item_container)
    val image: ErrorHandlingImageView by bind(R.id.image)
    val title: TextView by bind(R.id.title)
    val expires: TextView by bind(R.id.posts_item_expire_date_info)
    val pricePrimary: TextView by bind(R.id.price_primary)
    /**
     * ExtraPostsListItem gives this view a strike-through paint flag.
     */
    val priceSecondary: TextView by bind(R.id.price_secondary)
    val label: TextView by bind(R.id.label)
}
