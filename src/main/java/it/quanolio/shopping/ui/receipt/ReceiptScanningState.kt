package it.quanolio.shopping.ui.receipt

import android.graphics.Bitmap

/**
 * The receipt photo shown for review, already clamped and turned to grayscale.
 */
data class ReceiptScanningState(
    val imageBitmap: Bitmap
)
