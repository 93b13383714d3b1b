/*
 * Declares the receipt image steps (downscale and grayscale from a bitmap or a file path, JPEG
 * export, and OCR into ReceiptData) behind one swappable contract.
 */
package it.quanolio.shopping.ui.receipt.tools

import android.graphics.Bitmap

import it.quanolio.shopping.ui.receipt.ReceiptData

import java.io.File

interface IReceiptScannerAdapter {
    suspend fun handleOCR(bitmap: Bitmap): ReceiptData
    fun clampSizeAndGrayscale(source: Bitmap): Bitmap
    fun clampSizeAndGrayscale(path: String): Bitmap
    fun toFile(source: Bitmap, quality: Int): File
}
