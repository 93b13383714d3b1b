/*
 * Holds one rebuilt reply as Base64 text with a Unix-seconds timestamp.
 */
package com.kontakt.sdk.android.ble.configStreaming

data class SecureStreamResponse(
    val unixTimestamp: Long,
    val secureResponse: String
)
