/*
 * Fixed telemetry targets, each pairing a base API URL with an API version number.
 */
package com.kontakt.sdk.android.common.model

enum class TelemetryProcessorEnvironment(val apiUrl: String,
                                     val apiVersion: Int) {
    CLOUD_US("https://event.cloud.us.telemetry.example/", 10),
    CLOUD_UK("https://event.cloud.uk.telemetry.example/", 10)
}
