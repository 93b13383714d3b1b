package com.kontakt.sdk.android.cloud.response

/**
 * A failed cloud call: the message and the HTTP status (0 when no response came).
 */
data class CloudError(val message: String, val status: Int = 0)
