/*
 * View holder for posts list rows that also switches a skeleton loading state made of three mock
 * views. showLoading resets the image to the placeholder, clears the text fields, hides the label
 * and shows the mocks. hideLoading only hides the mocks and leaves PostsListItem to refill the
 * content views.
 */
package it.quanolio.shopping.ui.rows.types.posts.list.view

import android.view.View
import android.widget.TextView
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

class PostsListItemViewHolder : KotlinEpoxyHolder() {

    val container: View by bind(R.id.item_container)
    val image: ErrorHandlingImageView by bind(R.id.image)
    val title: TextView by bind(R.id.title)
    val shopName: TextView by bind(R.id.posts_item_shop)
    val expires: TextView by bind(R.id.posts_item_expire_date_info)
    val pricePrimary: TextView by bind(R.id.price_primary)
    val priceSecondary: TextView by bind(R.id.price_secondary)
    val label: TextView by bind(R.id.label)
    private val mock1: View by bind(R.id.posts_item_mock_1)
    private val mock2: View by bind(R.id.posts_item_mock_2)
    private val mock3: View by bind(R.id.posts_item_mock_3)

    fun hideLoading() = with(this) {
        mock1.gone()
        mock2.gone()
        mock3.gone()
    }

    fun showLoading() = with(this) {
        image.setImageResource(R.drawable.placeholder_no_image)

        // The label is left out of this list because it is hidden with gone() on the next line
        // instead.
        listOf(title, shopName, expires, pricePrimary, priceSecondary).forEach { it.text = null }

        label.gone()
        mock1.show()
        mock2.show()
        mock3.show()
    }
}
