/*
 * Result of deep-link decoding: the destination, an optional mall id from the mall parameter, and
 * the raw query it came from.
 */
package it.quanolio.shopping.deeplink

import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.parcelize.Parcelize

@Parcelize
@StabilityInferred(parameters = 1)
data class DeepLink(
    val destination: DeeplinkDestination,
    val mallId: Int? = null,
    val raw: String = ""
) : Parcelable
