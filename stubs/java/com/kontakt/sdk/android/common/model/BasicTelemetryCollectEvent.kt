// Stand-in for the beacon SDK's class BasicTelemetryCollectEvent (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.common.model

/**
 * Basic telemetry of one device sent to POST /event/telemetry.
 */
data class BasicTelemetryCollectEvent(
    val sourceId: String,
    val timestamp: Long,
    val batteryLevel: Int?
)
