/*
 * Epoxy model for a section title row. bind sets the title text, shows or hides the see-all view
 * according to seeAll, and wires its taps to clickAction.
 */
package it.quanolio.shopping.ui.rows.view_holder

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.R
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@EpoxyModelClass(layout = R.layout.title_row)
abstract class ListRowTitleItem : EpoxyModelWithHolder<ListItemTitleViewHolder>() {

    @EpoxyAttribute
    var title: String = ""

    @EpoxyAttribute
    var seeAll: Boolean = false

    @EpoxyAttribute
    var clickAction: () -> Unit = { }

    override fun bind(holder: ListItemTitleViewHolder) {
        holder.title.text = title
        if (seeAll) {
            holder.seeAll.show()
        } else {
            holder.seeAll.gone()
        }
        // This is set even when seeAll is false, since a gone view receives no taps; each bind
        // replaces the old listener.
        holder.seeAll.setOnClickListener {
            clickAction.invoke()
        }
    }
}
