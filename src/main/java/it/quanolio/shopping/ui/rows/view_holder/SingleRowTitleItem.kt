/*
 * Epoxy model for a single title row. bind copies title into the holder's text view, which stays
 * empty by default.
 */
package it.quanolio.shopping.ui.rows.view_holder

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.R

@EpoxyModelClass(layout = R.layout.single_title_row)
abstract class SingleRowTitleItem : EpoxyModelWithHolder<SingleItemTitleViewHolder>() {

    @EpoxyAttribute
    var title: String = ""

    override fun bind(holder: SingleItemTitleViewHolder) {
        holder.title.text = title
    }
}
