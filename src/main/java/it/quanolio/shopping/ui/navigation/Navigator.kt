/*
 * Carries out navigation for one Activity: closing finishes it, and a map request hands off to
 * Google Maps, then finishes it.
 */
package it.quanolio.shopping.ui.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.net.URLEncoder

class Navigator(val relatedContext: Activity) : INavigator {

    override fun closeView() {
        relatedContext.finish()
    }

    override fun openMap(mallAddress: String) {
        val baseUri = "https://www.google.com/maps/dir/?api=1&destination=" +
            URLEncoder.encode(mallAddress, "utf-8")
        val uri = Uri.parse(baseUri)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Pinned to the Maps app, so if that app is missing, startActivity throws before finish
        // runs.
        intent.setPackage("com.google.android.apps.maps")
        relatedContext.startActivity(intent)
        relatedContext.finish()
    }
}
