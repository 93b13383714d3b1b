/*
 * Builds the wire frame for a KioCC command: a CBOR map framed by a start byte and a two-byte
 * length.
 */
package com.kontakt.sdk.android.ble.kiocc

import com.upokecenter.cbor.CBORObject
import com.kontakt.sdk.android.common.util.ConversionUtils

internal interface KioCCRequest {
    val mid: Int

    val properties: Map<String, Any>
        get() = emptyMap()

    /**
     * Computed on each access, so every read draws a new request id. Entries in properties with
     * the key mid or rid override the generated ones, because the right-hand map wins.
     */
    val bytes: ByteArray
        get() {
            val data = CBORObject.FromObject(
                mapOf(
                    MESSAGE_ID_PARAM to mid,
                    REQUEST_ID_PARAM to RANDOM_ID_RANGE.random()
                ) + properties
            )
            val bytes = data.EncodeToBytes()

            return byteArrayOf(START_BYTE) +
                ConversionUtils.to2ByteArray(bytes.size).reversed() +
                bytes
        }
}

private const val MESSAGE_ID_PARAM = "mid"
internal const val REQUEST_ID_PARAM = "rid"
private const val START_BYTE: Byte = 0x01
private val RANDOM_ID_RANGE = 1..65534
