package it.quanolio.shopping.deeplink

import android.os.Parcelable

/**
 * Where a decoded deeplink or push leads.
 */
sealed interface DeeplinkDestination : Parcelable
