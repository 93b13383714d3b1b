/*
 * Copies ML Kit's recognized Text into plain data classes: toReceiptData keeps the full text and
 * maps each text block, turning each block's Rect into a BoundingBox through toBoundingBox.
 */
package it.quanolio.shopping.ui.receipt

import android.graphics.Rect

import com.google.mlkit.vision.text.Text

data class ReceiptData(
    val text: String,
    val blocks: List<TextBlock>
) {
    data class TextBlock(
        val text: String,
        val boundingBox: BoundingBox?
    )

    data class BoundingBox(
        val left: Int,
        val top: Int,
        val right: Int,
        val bottom: Int
    )
}

fun Rect.toBoundingBox(): ReceiptData.BoundingBox {
    return ReceiptData.BoundingBox(left = this.left, top = this.top, right = this.right, bottom = this.bottom)
}

fun Text.toReceiptData(): ReceiptData {
    return ReceiptData(
        text = this.text,
        blocks = this.textBlocks.map { textBlock ->
            ReceiptData.TextBlock(
                text = textBlock.text,
                boundingBox = textBlock.boundingBox?.toBoundingBox()
            )
        }
    )
}
