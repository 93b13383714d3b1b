/*
 * Shows HTML text in Compose by wrapping a platform TextView. The same text and style setter runs
 * when the view is created and again on each update.
 */
package it.quanolio.shopping.ui.composables.common

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.viewinterop.AndroidView
import it.quanolio.shopping.util.replaceNewLineForHtmlTag
import it.quanolio.shopping.util.setHtmlText

// Renders HTML text with clickable links through a classic TextView
@Composable
fun TextWithLinks(
  text: String,
  textStyle: TextStyle,
  modifier: Modifier = Modifier,
) {
  // The factory runs once; the update block carries later text or style changes to the view.
  AndroidView(
    modifier = modifier,
    factory = { context -> createTextView(text, textStyle, context) },
    update = { view -> view.setTextAndStyle(text, textStyle) },
  )
}

private fun createTextView(
  text: String,
  textStyle: TextStyle,
  context: Context,
): TextView {
  return TextView(context).apply { setTextAndStyle(text, textStyle) }
}

/**
 * Newlines are converted for HTML before the text is set. The raw fontSize value goes to textSize,
 * which TextView reads as sp, so a 16.sp style gives 16sp.
 */
private fun TextView.setTextAndStyle(text: String, textStyle: TextStyle) {
  setHtmlText(text.replaceNewLineForHtmlTag())
  textSize = textStyle.fontSize.value
  setTextColor(textStyle.color.toArgb())
  // Weighted typefaces need API 28, so older versions keep their current typeface. A null
  // fontWeight falls back to weight 400.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
      typeface = Typeface.create(Typeface.DEFAULT, textStyle.fontWeight?.weight ?: 400, false)
}
