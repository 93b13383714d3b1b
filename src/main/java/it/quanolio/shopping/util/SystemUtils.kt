/*
 * Guesses whether the app runs on an emulator from Build fingerprint, model, manufacturer, brand,
 * device and product strings; any single match returns true.
 */
package it.quanolio.shopping.util

import android.os.Build

object SystemUtils {
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") ||
            Build.FINGERPRINT.contains("vbox") ||
            Build.MODEL.contains("Emulator") ||
            Build.MODEL.contains("Android SDK built for x86") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.BRAND.startsWith("generic") ||
            Build.DEVICE.startsWith("generic") ||
            "google_sdk" == Build.PRODUCT
}
