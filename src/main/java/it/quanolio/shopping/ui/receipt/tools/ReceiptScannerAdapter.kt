/*
 * Implements those steps with the bitmap extensions and ML Kit Latin text recognition. The path
 * overload decodes the file and delegates to the bitmap overload.
 */
package it.quanolio.shopping.ui.receipt.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlinx.coroutines.tasks.await

import it.quanolio.shopping.ui.receipt.ReceiptData
import it.quanolio.shopping.ui.receipt.toReceiptData

import com.google.mlkit.vision.common.InputImage

class ReceiptScannerAdapter : IReceiptScannerAdapter {

    /**
     * The longer side is capped at 2500 pixels before grayscale, so the filter runs on the smaller
     * image.
     */
    override fun clampSizeAndGrayscale(source: Bitmap) =
        source
            .clampSize(2500)
            .toGrayscale()

    override suspend fun handleOCR(bitmap: Bitmap): ReceiptData {
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        // A rotation of 90 degrees tells the recognizer the bitmap is turned a quarter turn.
        val image = InputImage.fromBitmap(bitmap, 90)
        // Suspends until recognition finishes, and a failed task throws here.
        val visionText = recognizer.process(image).await()
        return visionText.toReceiptData()
    }

    override fun toFile(source: Bitmap, quality: Int) = source.toFile(quality)

    override fun clampSizeAndGrayscale(path: String): Bitmap {
        // decodeFile yields null for a missing or undecodable file, and passing that on throws.
        val bitmap = BitmapFactory.decodeFile(path)
        return clampSizeAndGrayscale(bitmap)
    }
}
