/*
 * Epoxy model for one description row: each bind copies the description attribute, empty by
 * default, into the holder's text view.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.R

@EpoxyModelClass(layout = R.layout.row_list_description_item)
abstract class DescriptionListItem : EpoxyModelWithHolder<DescriptionViewHolder>() {
    @EpoxyAttribute
    var description: String = ""

    override fun bind(holder: DescriptionViewHolder) {
        holder.description.text = description
    }
}
