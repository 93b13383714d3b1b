/*
 * Plain value holder for a device address, a signal strength and a data string, with no parceling.
 */
package com.kontakt.sdk.android.common.model

data class TelemetrySyncEvent(
    val deviceAddress: String,
    val rssi: Int,
    val data: String
)
