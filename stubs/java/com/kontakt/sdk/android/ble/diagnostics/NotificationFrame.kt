// Stand-in for the beacon SDK's class NotificationFrame (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.diagnostics

/**
 * A diagnostics notification: the first byte is the command, the rest its payload. An empty
 * notification gives command 0 and an empty payload.
 */
class NotificationFrame private constructor(val commandByte: Byte, val payload: ByteArray) {

    companion object {
        @JvmStatic
        fun fromRawBytes(rawBytes: ByteArray): NotificationFrame =
            if (rawBytes.isEmpty()) NotificationFrame(0, ByteArray(0))
            else NotificationFrame(rawBytes[0], rawBytes.copyOfRange(1, rawBytes.size))
    }
}
