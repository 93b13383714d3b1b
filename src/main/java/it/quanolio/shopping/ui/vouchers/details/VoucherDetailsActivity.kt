/*
 * Voucher details screen built on the shared details activity. It supplies its own presenter and
 * content fragment, and a factory intent that opens exactly one voucher.
 */
package it.quanolio.shopping.ui.vouchers.details

import android.content.Context
import android.content.Intent
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsActivity
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.vouchers.details.content.VoucherDetailsContentFragment
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

class VoucherDetailsActivity : ViperDetailsActivity<VoucherDetailsContract.View, Voucher>(),
    VoucherDetailsContract.View {

    companion object {
        fun createIntent(context: Context, objectId: Int): Intent =
            Intent(context, VoucherDetailsActivity::class.java).apply {
                putExtra("selectedObjectId", objectId)
                // The id list holds only the chosen id, so the details screen gets one voucher to
                // show.
                putExtra("detailsObjectsIds", intArrayOf(objectId))
                // The activity is not kept in history once the user leaves it.
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            }
    }

    /**
     * No middle-button text is supplied for vouchers.
     */
    override fun getMiddleButtonText(): String? = null

    override fun createPresenter(): ViperPresenter<VoucherDetailsContract.View> =
        VoucherDetailsPresenter()

    override fun createContentFragment(): DetailsContentFragment<Voucher> =
        VoucherDetailsContentFragment()
}
