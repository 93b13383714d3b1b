/*
 * Sealed set of user events the list view sends its presenter; one case: a voucher tap.
 */
package it.quanolio.shopping.ui.vouchers.list

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
sealed class VoucherListViewEvents {

    @StabilityInferred(parameters = 1)
    data class VoucherItemClicked(val id: Int): VoucherListViewEvents()

}
