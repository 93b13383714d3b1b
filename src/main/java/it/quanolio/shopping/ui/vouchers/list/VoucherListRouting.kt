/*
 * Opens the details screen for a tapped voucher, starting it from the activity this routing is
 * attached to.
 */
package it.quanolio.shopping.ui.vouchers.list

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.ui.vouchers.details.VoucherDetailsActivity

@StabilityInferred(parameters = 0)
class VoucherListRouting: BaseRxRouting<Activity>(), VoucherListContract.Routing {

    override fun goToVoucherDetail(voucherId: Int, idsToLoad: IntArray) {
        // When no activity is attached, relatedContext is null and nothing is started.
        relatedContext?.apply {
            startActivity(VoucherDetailsActivity.createIntent(this, voucherId))
        }
    }
}
