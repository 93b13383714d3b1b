/*
 * Drives DiagnosticsImpl against FakeGatt, which records the notifications it enables, the bytes
 * written to it and whether it was closed, while an inline ReportListener collects statuses,
 * reports and errors. The flow runs in this order: start enables the diagnostic characteristic and
 * writes a command, a descriptor-write success completes enabling, and then notification frames
 * arrive. Each frame updates a running DiagnosticsReport that is handed to the listener, and close
 * ends the flow. The second test checks that malformed frames leave the last report as it was, and
 * that a store without the diagnostic characteristic produces an error instead.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import android.bluetooth.BluetoothGattDescriptor
import com.kontakt.sdk.android.ble.FakeGatt
import com.kontakt.sdk.android.ble.connection.KontaktDeviceServiceStore
import java.util.UUID
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** I2: diagnostics command, notification frames -> DiagnosticsReport. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiagnosticsImplTest {

    @Test
    fun buildsReportFromFrames() {
        val gatt = FakeGatt()
        val events = mutableListOf<DiagnosticsFlowStatus>()
        val reports = mutableListOf<DiagnosticsReport>()
        val diagnostics = DiagnosticsImpl.newInstance(object : ReportListener {
            override fun onEvent(status: DiagnosticsFlowStatus) { events += status }
            override fun onDiagnosticsReport(report: DiagnosticsReport) { reports += report }
            // Any error during the normal path fails the test at once, because this listener
            // throws instead of recording.
            override fun onError(message: String) = throw AssertionError(message)
        }, gatt, FakeGatt.store())

        diagnostics.start()
        // start() must both enable notifications on the characteristic named diagnostic and write
        // exactly one command, the single byte 1, before any descriptor callback arrives.
        assertEquals(listOf("diagnostic"), gatt.enabled)
        assertArrayEquals(byteArrayOf(1), gatt.written.single())
        diagnostics.onDescriptorWriteSuccess(BluetoothGattDescriptor(UUID.randomUUID(), 0))
        // Enabled follows EnablingDiagnosticsMode only once the descriptor write is reported. The
        // descriptor here has a random UUID, so passing shows that its identity is not checked.
        assertEquals(listOf(EnablingDiagnosticsMode, Enabled), events)

        diagnostics.onCharacteristicChanged(FakeGatt.notification(byteArrayOf(1, 1)))
        diagnostics.onCharacteristicChanged(FakeGatt.notification(byteArrayOf(3, 192.toByte(), 168.toByte(), 1, 20)))
        diagnostics.onCharacteristicChanged(FakeGatt.notification(byteArrayOf(8, 200.toByte())))
        // The last report merges all three frames. The frame led by 1 set apiConnection, the one
        // led by 3 gave the octets 192, 168, 1 and 20 as a dotted address, and the one led by 8
        // gave the RSSI. No frame set provisioningDone, which reads false.
        val report = reports.last()
        assertEquals(true, report.apiConnection)
        assertEquals("192.168.1.20", report.ipAddress)
        assertEquals(-55, report.mainNetworkRssi)
        assertEquals(false, report.provisioningDone)
        diagnostics.close()
        assertEquals(true, gatt.closed)
    }

    @Test
    fun badFrameLeavesReportAndMissingCharacteristicIsAnError() {
        val reports = mutableListOf<DiagnosticsReport>()
        val errors = mutableListOf<String>()
        val listener = object : ReportListener {
            override fun onEvent(status: DiagnosticsFlowStatus) {}
            override fun onDiagnosticsReport(report: DiagnosticsReport) { reports += report }
            override fun onError(message: String) { errors += message }
        }
        val diagnostics = DiagnosticsImpl.newInstance(listener, FakeGatt(), FakeGatt.store())
        diagnostics.start()
        // No descriptor-write callback is sent here, yet this frame still yields a report, so
        // frames are handled whether or not Enabled was reached.
        diagnostics.onCharacteristicChanged(FakeGatt.notification(byteArrayOf(1, 1)))
        // an empty frame and an unknown command byte change nothing
        diagnostics.onCharacteristicChanged(FakeGatt.notification(byteArrayOf()))
        diagnostics.onCharacteristicChanged(FakeGatt.notification(byteArrayOf(0x7f, 5)))
        // The empty frame and the unknown frame must not alter the report: either no new report is
        // emitted or the new one equals the first.
        assertEquals(reports.first(), reports.last())
        assertEquals(true, reports.last().apiConnection)
        assertEquals(emptyList<String>(), errors)
        diagnostics.close()

        // This store holds only a characteristic named secure, with its other two slots null, so
        // start() reports the absent-characteristic error. The listener is shared with the first
        // half, which is why errors had to be empty before this.
        val noDiagnostic = DiagnosticsImpl.newInstance(listener, FakeGatt(),
            KontaktDeviceServiceStore(FakeGatt.characteristic("secure"), null, null))
        noDiagnostic.start()
        assertEquals(listOf("Diagnostic characteristic is absent"), errors)
        noDiagnostic.close()
    }
}
