/*
 * TextView helpers that render HTML with clickable links, fade in new text, and hide the view when
 * the given text is blank.
 */
package it.quanolio.shopping.util

import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

fun TextView.setHtmlText(
    @StringRes resId: Int,
) {
    setHtmlText(context.getString(resId))
}

fun TextView.setHtmlText(htmlText: String) {
    // LinkMovementMethod lets the URLSpans built below respond to taps.
    movementMethod = LinkMovementMethod.getInstance()
    text = htmlText.toSpannableWithHtmlAndAutoLink()
}

private fun String.toSpannableWithHtmlAndAutoLink(): Spannable {
    val html : Spanned = Html.fromHtml(
        this,
        Html.FROM_HTML_MODE_COMPACT
    )
    val spannable = SpannableString.valueOf(html)

    // find all links in text & convert them to URLSpan - same as autolink
    Linkify.addLinks(spannable, Linkify.ALL)

    // copy the original URLSpans from the HTML over the linkified text
    html.getSpans(0, html.length, URLSpan::class.java).forEach {
        // Linkify.addLinks drops URLSpans already on the copy, so the HTML anchors are set again
        // afterwards to keep their own targets.
        spannable.setSpan(it, html.getSpanStart(it), html.getSpanEnd(it), html.getSpanFlags(it))
    }

    return spannable
}

fun TextView.fadeInText(
    newText: String,
    duration: Long? = null
) {
    // Falls back to the platform short animation time; alpha drops to 0 before the text changes so
    // the new text never flashes at full opacity.
    val animDuration = duration ?: resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    alpha = 0f
    text = newText
    animate().setDuration(animDuration).alpha(1f)
}

fun TextView.setTextOrMakeInvisibleIfBlank(text: String?) {
    if (text.isNullOrBlank()) {
        // INVISIBLE keeps the view's layout space and its previous text, whereas
        // setTextAndShowIfNotBlank removes the view with gone().
        this.visibility = View.INVISIBLE
    } else {
        this.text = text
        this.show()
    }
}

fun TextView.setTextAndShowIfNotBlank(text: String?) {
    if (text.isNullOrBlank()) {
        this.gone()
    } else {
        this.text = text
        this.show()
    }
}
