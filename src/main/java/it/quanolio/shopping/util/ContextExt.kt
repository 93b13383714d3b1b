/*
 * Context helpers that turn a color resource into an RGB hex string, open a web address in a
 * Custom Tab or an external browser, and write a bitmap as PNG to a content URI.
 */
package it.quanolio.shopping.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

fun Context.getColorAsStringNoAlpha(@ColorRes colorRes: Int): String {
    val color = ContextCompat.getColor(this, colorRes)
    // Masking with 0x00FFFFFF drops the alpha byte, so opaque red 0xFFFF0000 formats as #FF0000,
    // padded to six uppercase digits.
    return String.format(
        "#%06X",
        color and 0x00FFFFFF
    )
}

fun Context.openUrlInBrowser(url: String, externalBrowser: Boolean = false) {
    var finalUrl = url
    if (!finalUrl.startsWith("http")) {
        finalUrl = "https://$finalUrl"
    }
    val uri = Uri.parse(finalUrl)
    if (externalBrowser) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        startActivity(intent)
    } else {
        CustomTabsIntent.Builder().build().launchUrl(this, uri)
    }
}

fun Context.saveBitmapToUri(uri: Uri, bitmap: Bitmap) {
    contentResolver.openOutputStream(uri)?.use {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    }
}
