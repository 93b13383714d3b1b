/*
 * Sealed, so the presenter's handler can cover every case. The scan event carries the ML Kit
 * Barcode itself, and StatusVisibilityChanged says whether the error panel now covers the preview.
 */
package it.quanolio.shopping.ui.qr.scanner

import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Everything the scanner screen reports to its presenter.
 */
sealed class QRViewEvents {
    object FindCodesClicked : QRViewEvents()

    /**
     * Sent when a camera permission request has finished, granted or not.
     */
    object PermissionUpdated : QRViewEvents()

    data class QRCodeScanned(val code: Barcode) : QRViewEvents()

    object RetryScanningClicked : QRViewEvents()

    data class StatusVisibilityChanged(val isVisible: Boolean) : QRViewEvents()
}
