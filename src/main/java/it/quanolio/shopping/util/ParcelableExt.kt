/*
 * Reads Parcelable values from a Bundle or an Intent by their reified class, using the typed
 * lookup on Android 13 (TIRAMISU) and later and the older untyped one before that.
 */
package it.quanolio.shopping.util

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat

inline fun <reified T : Parcelable> Bundle.getParcelableArrayListCompat(key: String): ArrayList<T>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayList(key, T::class.java)
    } else {
        // Before API 33 the element class is not checked here, so the list is only cast to
        // ArrayList<T>.
        @Suppress("DEPRECATION")
        getParcelableArrayList(key)
    }

/**
 * IntentCompat itself chooses between the typed and the legacy lookup based on the SDK version.
 */
inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? =
    IntentCompat.getParcelableExtra(this, key, T::class.java)

inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? =
    BundleCompat.getParcelable(this, key, T::class.java)
