/*
 * Pairs a storage element with the encoding used for its value.
 */
package com.kontakt.sdk.android.ble.monitor.readStorage

data class DataFormat(
    val elementId: ElementId,
    val encodingId: EncodingId
)
