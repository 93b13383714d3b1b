/*
 * Parcelable wrapper holding a single optional humidity probe configuration, possibly null.
 */
package com.kontakt.sdk.android.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HumidityProbesSettings(
    val probe0: HumidityProbe?
) : Parcelable
