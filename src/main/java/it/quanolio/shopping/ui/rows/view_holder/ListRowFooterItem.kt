/*
 * Epoxy model for the footer row. bind copies description into the holder's text view, and the
 * empty default leaves that view blank.
 */
package it.quanolio.shopping.ui.rows.view_holder

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.R

@EpoxyModelClass(layout = R.layout.footer_row)
abstract class ListRowFooterItem : EpoxyModelWithHolder<ListItemFooterViewHolder>() {

    @EpoxyAttribute
    var description: String = ""

    override fun bind(holder: ListItemFooterViewHolder) {
        holder.description.text = description
    }
}
