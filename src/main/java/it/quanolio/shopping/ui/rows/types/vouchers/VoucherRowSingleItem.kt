/*
 * Binds a voucher into the single-voucher layout: title, image at the given ratio and a click
 * listener, with holder cleanup on unbind.
 */
package it.quanolio.shopping.ui.rows.types.vouchers

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowSingleViewHolder
import it.quanolio.shopping.util.setTextAndShowIfNotBlank

@EpoxyModelClass(layout = R.layout.row_single_voucher_item)
abstract class VoucherRowSingleItem : EpoxyModelWithHolder<RowSingleViewHolder>() {

    @EpoxyAttribute
    var imageRatio = 0f

    @EpoxyAttribute
    var item: Loadable<RowItem.Voucher> = Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}


    override fun bind(holder: RowSingleViewHolder) {

        // The loading state sets nothing, so the views keep whatever they held when bind was
        // called.
        when (val itemState = item) {
            is Loadable.LoadingObject -> {}
            is Loadable.Data -> {

                holder.title.setTextAndShowIfNotBlank(itemState.data.name)
                holder.image.loadImage(itemState.data.image.urls.mobile, imageRatio)
                holder.container.setOnClickListener { clickAction() }
            }
        }
    }

    override fun unbind(holder: RowSingleViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
