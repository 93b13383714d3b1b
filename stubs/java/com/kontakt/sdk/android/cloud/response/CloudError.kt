// Stand-in for the beacon SDK's class CloudError (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.cloud.response

/**
 * A failed cloud call: the message and the HTTP status (0 when no response came).
 */
data class CloudError(val message: String, val status: Int = 0)
