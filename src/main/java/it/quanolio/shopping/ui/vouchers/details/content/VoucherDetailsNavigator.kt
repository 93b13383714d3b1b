/*
 * Opens the redemption confirmation or success screen from the hosting activity. It then finishes
 * that activity, so that going back does not return to the voucher details screen.
 */
package it.quanolio.shopping.ui.vouchers.details.content

import android.app.Activity
import it.quanolio.shopping.api.model.guest.RedemptionActive
import it.quanolio.shopping.ui.celebration.screen.RedemptionSuccessScreenActivity
import it.quanolio.shopping.ui.redemption.RedemptionConfirmationActivity

class VoucherDetailsNavigator(
  private val context: Activity
) : IVoucherDetailsNavigator {

  override fun goToConfirmationScreen(redemption: RedemptionActive) {
    context.startActivity(RedemptionConfirmationActivity.newIntent(context, redemption))
    context.finish()
  }

  override fun goToSuccessScreen(message: String) {
    context.startActivity(RedemptionSuccessScreenActivity.newIntent(context, message))
    context.finish()
  }
}
