/*
 * Shows a fixed list of vouchers in a RecyclerView. Each row is inflated from the voucher layout,
 * its VoucherView gets a full config built from the voucher's fields, and a tap hands the
 * voucher's integer id to the caller's listener.
 */
package it.quanolio.shopping.ui.vouchers.list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.util.widgets.voucher.VoucherView

class VoucherListAdapter(
    private val dataSet: List<Voucher>,
    private val clickListener: (Int) -> Unit
) :
    RecyclerView.Adapter<VoucherListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Reconfigures the recycled row's VoucherView and replaces any earlier click listener, so
         * a reused row never reports the voucher it showed before.
         */
        fun bind(config: VoucherView.Config, voucherClickListener: () -> Unit) = with(itemView) {
            findViewById<VoucherView>(R.id.voucherMainContainer).configVoucher(config)
            setOnClickListener { voucherClickListener() }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.voucher_item, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        with(dataSet[i]) {
            // idAsInt is read when the row is tapped, from the voucher bound to this position.
            viewHolder.bind(
                VoucherView.Config.Full(
                    iconDrawable,
                    VoucherView.RightConfig(
                        type,
                        name,
                        time,
                        location,
                        expires
                    )
                )
            ) { clickListener.invoke(idAsInt) }
        }
    }

    override fun getItemCount() = dataSet.size
}
