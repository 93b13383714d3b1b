/*
 * Builds and starts a mail-compose intent, taking both recipient and body from one string
 * argument.
 */
package it.quanolio.shopping.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import it.quanolio.shopping.R

object EmailIntent {
    /**
     * Opens a mail app with a mail with the given subject. [bodyOrAddress] is the body of a mail to
     * the support address, or, where a caller passes an address (the data archive request), the
     * address the mail goes to. Nothing happens when no mail app is installed.
     */
    fun dispatchMailIntent(context: Context, subject: String, bodyOrAddress: String) {
        val address = bodyOrAddress.takeIf { Patterns.EMAIL_ADDRESS.matcher(it).matches() }
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // ACTION_SENDTO with a mailto: URI offers the intent to mail apps only.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(address ?: context.getString(R.string.support_email_address)))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            if (address == null) putExtra(Intent.EXTRA_TEXT, bodyOrAddress)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // no mail app
        }
    }
}
