/*
 * Binds a voucher, or its loading placeholder, into the shared row list item layout. Epoxy sets
 * the attributes before bind. Bind chooses a branch from the Loadable state, and unbind hands
 * cleanup to the holder.
 */
package it.quanolio.shopping.ui.rows.types.vouchers

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.RowListItemViewHolder
import it.quanolio.shopping.util.StringUtil
import it.quanolio.shopping.util.widgets.gone

@EpoxyModelClass(layout = R.layout.row_list_item)
abstract class VoucherRowListItem : EpoxyModelWithHolder<RowListItemViewHolder>() {

    @EpoxyAttribute
    var enableLoadingStates = false

    @EpoxyAttribute
    var imageRatio = 0f

    @EpoxyAttribute
    var item: Loadable<RowItem.Voucher> = Loadable.LoadingObject()

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    override fun bind(holder: RowListItemViewHolder) {
        when (val itemState = item) {
            is Loadable.LoadingObject -> {
                // Without loading states the container becomes INVISIBLE rather than GONE, so it
                // keeps its layout space while data loads.
                if (enableLoadingStates) holder.showLoading() else holder.container.visibility = View.INVISIBLE
            }
            is Loadable.Data -> {

                holder.hideLoading()
                holder.pricesSection.gone()
                // Restores visibility, since a recycled holder may have been hidden by an earlier
                // loading bind.
                holder.container.visibility = View.VISIBLE

                StringUtil.ifNotBlank(itemState.data.name) { holder.title.text = it }

                holder.image.loadImage(itemState.data.image.urls.mobile, imageRatio)

                holder.subtitle.gone()
                holder.label.gone()

                holder.container.setOnClickListener { clickAction() }
            }
        }
    }

    override fun unbind(holder: RowListItemViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }
}
