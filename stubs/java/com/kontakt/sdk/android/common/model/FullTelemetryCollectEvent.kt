// Stand-in for the beacon SDK's class FullTelemetryCollectEvent (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.common.model

/**
 * Full telemetry of one device sent to POST /event/telemetry.
 */
data class FullTelemetryCollectEvent(
    val sourceId: String,
    val timestamp: Long,
    val batteryLevel: Int?,
    val temperature: Int?,
    val humidity: Int?,
    val lightLevel: Int?
)
