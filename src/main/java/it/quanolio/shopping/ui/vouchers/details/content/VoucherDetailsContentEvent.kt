/*
 * Inputs the voucher content screen handles: a loaded voucher, a dialog button press, and a
 * finished swipe.
 */
package it.quanolio.shopping.ui.vouchers.details.content

import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

sealed class VoucherDetailsContentEvent {
    data class DataLoaded(val data: Voucher) : VoucherDetailsContentEvent()
    data class DialogButtonClicked(val dialogType: DialogType, val dialogButtonType: DialogButtonType) : VoucherDetailsContentEvent()
    /**
     * Carries no data, so one shared instance suffices.
     */
    object SwipeDone : VoucherDetailsContentEvent()
}
