/*
 * Lists the screens the receipt-scanning flow can navigate to; being sealed, it lets a when over
 * destinations be exhaustive, and VoucherSuccess carries its screen's content.
 */
package it.quanolio.shopping.ui.receipt

import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.navigation.ScreenDestination

sealed interface ReceiptScanningDestinations : ScreenDestination {
    data object GoogleScanner : ReceiptScanningDestinations

    data object CloseActivity : ReceiptScanningDestinations

    data class VoucherSuccess(
        val title: String,
        val message: String,
        val itemCardList: List<RowRewardCardConfig>
    ) : ReceiptScanningDestinations
}
