package com.kontakt.sdk.android.common.model

/**
 * Basic telemetry of one device sent to POST /event/telemetry.
 */
data class BasicTelemetryCollectEvent(
    val sourceId: String,
    val timestamp: Long,
    val batteryLevel: Int?
)
