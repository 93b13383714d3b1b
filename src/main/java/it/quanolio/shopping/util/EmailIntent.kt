package it.quanolio.shopping.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import it.quanolio.shopping.R

object EmailIntent {
    /**
     * Opens a mail app with a mail to the support address, the given subject and body. Nothing
     * happens when no mail app is installed.
     */
    fun dispatchMailIntent(context: Context, subject: String, body: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.support_email_address)))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // no mail app
        }
    }
}
