// Stand-in for the beacon SDK's class Config (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.common.model

/**
 * A pending device config; secureRequest is the Base64 request to write to the device.
 */
data class Config(val uniqueId: String, val secureRequest: String?)
