/*
 * Holds the call-to-action row's views and fills them on bind. The title is painted black through
 * a span and followed by a newline and the plain description. Taps anywhere on the container run
 * the supplied action. Both strings are read from resources once per holder, on first bind.
 */
package it.quanolio.shopping.ui.rows.view_holder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import it.quanolio.shopping.R

class CallToActionViewHolder : KotlinEpoxyHolder() {

    private val container: FrameLayout by bind(R.id.container)
    private val callToActionText: TextView by bind(R.id.call_to_action_text)

    private val followMoreShopsTitle: String by lazy {
        container.resources.getString(R.string.follow_more_shops_title)
    }

    private val followMoreShopsDescription: String by lazy {
        container.resources.getString(R.string.follow_more_shops_description)
    }

    /**
     * The span runs from 0 to value.length, so the whole title is black and text appended later
     * falls outside it.
     */
    private fun createSpannable(value: String): SpannableString {
        val spannableString = SpannableString(value)
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(container.context, R.color.black)),
            0, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    fun bind(clickAction: () -> Unit) {
        // Each bind replaces the previous listener, so a recycled holder runs only the latest
        // action.
        container.setOnClickListener { clickAction.invoke() }
        callToActionText.apply {
            text = createSpannable(followMoreShopsTitle)
            append("\n")
            append(followMoreShopsDescription)
        }
    }
}
