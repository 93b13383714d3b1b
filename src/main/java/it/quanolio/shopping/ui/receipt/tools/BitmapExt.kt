/*
 * Helpers that prepare a bitmap for text recognition: they downscale it so both sides fit a limit,
 * write it to a temporary JPEG, or return a desaturated copy.
 */
package it.quanolio.shopping.ui.receipt.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Returns the same instance when both sides already fit. Otherwise it scales while keeping the
 * aspect ratio, so 5000x2500 with maxSize 2500 gives a ratio of 2 and a result of 2500x1250.
 */
fun Bitmap.clampSize(maxSize: Int): Bitmap =
    when {
        (width <= maxSize && height <= maxSize) -> this
        else -> {
            val ratio = width.toFloat() / height.toFloat()

            val (newWidth, newHeight) =
                when {
                    (width > height) -> maxSize to (maxSize / ratio).toInt()
                    else -> (maxSize * ratio).toInt() to maxSize
                }

            Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
        }
    }

/**
 * Each call creates a new temp file, which the caller owns. The quality value goes straight to the
 * JPEG compressor.
 */
fun Bitmap.toFile(quality: Int): File {
    val file = File.createTempFile("receiptScanner", ".jpg")

    val out: OutputStream = FileOutputStream(file)

    compress(Bitmap.CompressFormat.JPEG, quality, out)
    out.flush()
    out.close()

    return file
}

fun Bitmap.toGrayscale(): Bitmap {
    val filter = ColorMatrix().run {
        setSaturation(0f)
        ColorMatrixColorFilter(this)
    }

    // Saturation 0 turns every pixel gray. Drawing through that filter into a new ARGB_8888 bitmap
    // leaves the source unchanged.
    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
        Canvas(bitmap).drawBitmap(this, 0f, 0f, Paint().apply {
            colorFilter = filter
        })
    }
}
