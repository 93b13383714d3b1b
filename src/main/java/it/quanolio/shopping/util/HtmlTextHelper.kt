/*
 * Turns an HTML string into styled text, in compact mode, which needs API 24.
 */
package it.quanolio.shopping.util

import android.text.Html

object HtmlTextHelper {
    /**
     * The HTML rendered as styled text, without the blank lines the paragraphs leave at the end.
     */
    fun getPrettyString(html: String): CharSequence =
        Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).trimEnd()
}
