package it.quanolio.shopping.ui.vouchers.details.content

import it.quanolio.shopping.api.model.guest.RedemptionActive

/**
 * Screens the voucher content can open. The success screen needs only the message it shows.
 */
interface IVoucherDetailsNavigator {
    fun goToSuccessScreen(message: String)
    fun goToConfirmationScreen(activeRedemption: RedemptionActive)
}
