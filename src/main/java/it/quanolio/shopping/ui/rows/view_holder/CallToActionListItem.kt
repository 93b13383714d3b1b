/*
 * Epoxy model for the call-to-action row; each time Epoxy binds the row, its clickAction attribute
 * is handed to CallToActionViewHolder.bind.
 */
package it.quanolio.shopping.ui.rows.view_holder

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.R

@EpoxyModelClass(layout = R.layout.call_to_action_horizontal)
abstract class CallToActionListItem : EpoxyModelWithHolder<CallToActionViewHolder>() {

    /**
     * Defaults to a no-op, so a row built without an action still binds and ignores taps.
     */
    @EpoxyAttribute
    var clickAction: () -> Unit = { }

    override fun bind(holder: CallToActionViewHolder) {
        super.bind(holder)
        holder.bind(clickAction)
    }
}
