/*
 * Covers the read-storage exchange and slot state. ReadStorageRequest and SlotStateRequest encode
 * a three-byte header plus a CBOR map. A CBOR reply is rendered as text, parsed as lenient JSON
 * and mapped by toReadStorageResponse into typed record fields. SensorsStateResponse JSON is
 * mapped to a SlotState for each slot.
 */
package com.kontakt.sdk.android.ble.monitor.readStorage

import com.kontakt.sdk.android.ble.monitor.slotState.SensorsStateResponse
import com.kontakt.sdk.android.ble.monitor.slotState.SlotStateRequest
import com.kontakt.sdk.android.ble.spec.SensorErrorCode
import com.kontakt.sdk.android.ble.spec.SlotDetection
import com.kontakt.sdk.android.ble.spec.SlotState
import com.kontakt.sdk.android.ble.spec.toSlotStateResponse
import com.upokecenter.cbor.CBORObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Test

/** I4: read-storage request and reply (CBOR diagnostic text read as lenient JSON), slot state. */
class ReadStorageTest {

    @Test
    fun readsStorageAndSlotState() {
        // The request carries the read window 10 to 20, token 3 and a maximum size; only mid and
        // read_to are checked below.
        val request = ReadStorageRequest(readFrom = 10, readTo = 20, token = 3, maxSize = 256).bytes
        val sent = CBORObject.DecodeFromBytes(request.copyOfRange(3, request.size))
        assertEquals(1794, sent["mid"].AsInt32())
        assertEquals(20L, sent["read_to"].AsInt64Value())
        // SlotStateRequest takes no arguments but shares the header-then-CBOR layout, so the same
        // three-byte skip applies.
        assertEquals(1800, CBORObject.DecodeFromBytes(SlotStateRequest().bytes.let { it.copyOfRange(3, it.size) })["mid"].AsInt32())

        // one record: timestamp U32, temperature Q9.7 (21.0), checksum U16 (0xFFFE)
        val reply = CBORObject.FromObject(
            mapOf(
                "mid" to 1794, "to" to 20, "token" to 3, "desc_version" to 1,
                "data_format" to byteArrayOf(0x00, 0x0B, 0x61),
                "data" to byteArrayOf(0x00, 0xF1.toByte(), 0x53, 0x65, 0x80.toByte(), 0x0A, 0xFE.toByte(), 0xFF.toByte()),
                "read_from" to 10, "read_to" to 20, "read_token" to 4, "rc" to 0
            )
        )
        // toReadStorageResponse works on a JsonObject, so the CBOR reply is rendered to text with
        // toString and reparsed in lenient mode.
        val json = Json { isLenient = true }.parseToJsonElement(reply.toString()).jsonObject
        val response = json.toReadStorageResponse()
        assertEquals(1794, response.mid)
        // readToken is taken from read_token (4), not from token (3).
        assertEquals(4L, response.readToken)
        // The eight data bytes split 4 + 2 + 2 across the three fields, each read little-endian.
        // For the temperature, 0x0A80 is 2688, and 2688 / 128 gives 21.0.
        assertEquals(
            listOf(listOf(StorageData.Timestamp(1700000000L), StorageData.TemperatureSensor0(21.0), StorageData.CheckSum(0xFFFE))),
            response.data
        )

        // det 1 maps to Digital and det 0 to Empty, err 0 maps to NoError and err 2 to
        // ProbeDisconnected, and a slot without val gets a null value.
        val slots = SensorsStateResponse("""{"slots":{"1":{"det":1,"err":0,"val":21.5},"2":{"det":0,"err":2}}}""").toSlotStateResponse()
        assertEquals(
            mapOf("1" to SlotState(SlotDetection.Digital, SensorErrorCode.NoError, 21.5f), "2" to SlotState(SlotDetection.Empty, SensorErrorCode.ProbeDisconnected, null)),
            slots
        )
        // a slot whose detection or error code this SDK does not know (newer firmware) is dropped, the others stay
        val newer = SensorsStateResponse("""{"slots":{"1":{"det":1,"err":0},"2":{"det":5,"err":0},"3":{"det":0,"err":9}}}""").toSlotStateResponse()
        // Slot 2 has an unknown det and slot 3 an unknown err. Each is dropped on its own, so an
        // unknown field costs only its own slot.
        assertEquals(setOf("1"), newer.keys)
    }
}
