// Stand-in for the beacon SDK's class Credentials (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.common.model

/**
 * The access credentials of one device.
 */
data class Credentials(val uniqueId: String, val password: String)
