/*
 * Defines the closed set of user and lifecycle events the receipt-scanning screen can send, some
 * carrying payloads such as a captured bitmap, incomplete scan data or a scanner image path.
 */
package it.quanolio.shopping.ui.receipt

import android.graphics.Bitmap

import it.quanolio.shopping.api.model.receipt.IncompleteScan

sealed interface ReceiptScanningEvent {
    data class SubmitButtonClicked(val image: Bitmap) : ReceiptScanningEvent

    data object CancelButtonClicked : ReceiptScanningEvent

    data object RetakeImageClicked : ReceiptScanningEvent

    data object CloseButtonClicked : ReceiptScanningEvent

    data class ProvideScanInfo(val data: IncompleteScan) : ReceiptScanningEvent

    data class ImageFromGoogleScanner(val imagePath: String) : ReceiptScanningEvent

    data object OnPause : ReceiptScanningEvent

    data object OnResume : ReceiptScanningEvent
}
