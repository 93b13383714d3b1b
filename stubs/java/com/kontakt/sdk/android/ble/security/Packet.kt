// Stand-in for the beacon SDK's class Packet (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.security

import android.util.Base64

/**
 * A request sent to the device; base64Data is what the connection writes.
 */
abstract class Packet {
    abstract val data: ByteArray

    val base64Data: String
        get() = Base64.encodeToString(data, Base64.NO_WRAP)
}
