/*
 * Drives BleLoggerImpl against FakeGatt. The logger must enable notifications on start. A
 * descriptor write success then sends the enable command, a reply confirms it, and log records
 * arriving as notifications reach the listener until stop sends the disable command. A second test
 * leaves the command unanswered and advances the main looper so the logger reports a timeout.
 */
package com.kontakt.sdk.android.ble.logs

import android.bluetooth.BluetoothGattDescriptor
import com.kontakt.sdk.android.ble.FakeGatt
import com.upokecenter.cbor.CBORObject
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** I3: BLE log streaming over KioCC: Enable / Disable frames out, CBOR log records and confirmation in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BleLoggerImplTest {

    /**
     * Frames a CBOR map the way the test reads written commands: three header bytes (the first 1,
     * the third the payload length in one byte), then the payload.
     */
    private fun frame(map: Map<String, Any>): ByteArray {
        val cbor = CBORObject.FromObject(map).EncodeToBytes()
        return byteArrayOf(1, 0, cbor.size.toByte()) + cbor
    }

    @Test
    fun streamsLogs() {
        val gatt = FakeGatt()
        val logs = mutableListOf<BleLog>()
        val statuses = mutableListOf<BleLoggingStatus>()
        // onError throws, so any error the logger reports fails the test.
        val logger = BleLoggerImpl(object : BleLogsListener {
            override fun onEvent(status: BleLoggingStatus) { statuses += status }
            override fun onBleLog(bleLog: BleLog) { logs += bleLog }
            override fun onError(message: String) = throw AssertionError(message)
        }, gatt, FakeGatt.store())

        logger.start()
        assertEquals(listOf("kiocc"), gatt.enabled)
        logger.onDescriptorWriteSuccess(BluetoothGattDescriptor(UUID.randomUUID(), 0))
        val enable = gatt.written.single()
        assertEquals(1, enable[0].toInt())
        // The three header bytes are skipped before the CBOR payload is decoded.
        val request = CBORObject.DecodeFromBytes(enable.copyOfRange(3, enable.size))
        assertEquals(514, request["mid"].AsInt32())
        assertEquals(0, request["lvl"].AsInt32())

        // A reply whose rid equals the enable command's mid; the statuses list checked at the end
        // shows it produced Enabled.
        logger.onCharacteristicChanged(FakeGatt.notification(frame(mapOf("mid" to 1, "rid" to 514))))
        // one record split over two notifications
        val record = frame(mapOf("mid" to 513, "lvl" to 2, "stamp" to 1700000000L, "msg" to "boot"))
        // Cutting at byte 10 splits the payload, so the logger must hold the first part until the
        // rest arrives; logs.single then requires exactly one BleLog from the two notifications.
        logger.onCharacteristicChanged(FakeGatt.notification(record.copyOfRange(0, 10)))
        logger.onCharacteristicChanged(FakeGatt.notification(record.copyOfRange(10, record.size)))
        assertEquals(2, logs.single().level)
        assertEquals(1700000000L, logs.single().stamp)
        assertTrue(logs.single().log.contains("boot"))

        // stop writes the disable command last; its lvl value is checked below.
        logger.stop()
        val disable = gatt.written.last()
        assertEquals(255, CBORObject.DecodeFromBytes(disable.copyOfRange(3, disable.size))["lvl"].AsInt32())
        assertEquals(
            listOf(BleLoggingStatus.EnablingBleLogging, BleLoggingStatus.Enabled, BleLoggingStatus.DisablingBleLogging, BleLoggingStatus.Disabled),
            statuses
        )
    }

    @Test
    fun aCommandTheDeviceNeverAnswersEndsInATimeout() {
        val errors = mutableListOf<String>()
        val logger = BleLoggerImpl(object : BleLogsListener {
            override fun onEvent(status: BleLoggingStatus) = Unit
            override fun onBleLog(bleLog: BleLog) = Unit
            override fun onError(message: String) { errors += message }
        }, FakeGatt(), FakeGatt.store())

        logger.start()
        logger.onDescriptorWriteSuccess(BluetoothGattDescriptor(UUID.randomUUID(), 0))
        // Nothing answers the enable command; idling the main looper for 10 seconds runs its
        // pending timeout, and exactly one Timeout error is expected.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals(listOf("Timeout"), errors)
        logger.stop()
    }
}
