/*
 * Holds the image and container views of a film list card, bound lazily by id, and can put them
 * into a placeholder loading look.
 */
package it.quanolio.shopping.ui.rows.types.films

import android.view.View
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.view_holder.KotlinEpoxyHolder
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView

class FilmsRowViewHolder : KotlinEpoxyHolder() {

    val image: ErrorHandlingImageView by bind(R.id.image)
    val container: View by bind(R.id.container)

    /**
     * Makes the card visible, because an earlier bind may have hidden it, and shows the
     * placeholder card drawable.
     */
    fun showLoading() {
        container.visibility = View.VISIBLE
        image.setImageResource(R.drawable.bg_card_primary)
    }
}
