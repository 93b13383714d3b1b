/*
 * Runs a diagnostics session over a GATT connection: start or monitorInCycle builds a fresh writer
 * and property iterator, then has the writer enable diagnostics once or on a repeating timer. Each
 * characteristic notification is parsed into a frame, applied to the iterator and turned into a
 * full report for the listener, even when its code is unknown. Descriptor write results become
 * listener events or errors. One starting method must run before notifications or close, because
 * both lateinit fields are set only there.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import android.annotation.TargetApi
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build

import com.kontakt.sdk.android.ble.connection.GattController
import com.kontakt.sdk.android.ble.connection.KontaktDeviceServiceStore
import com.kontakt.sdk.android.ble.diagnostics.DiagnosticCharacteristicWriter
import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.util.ArrayUtils

import java.util.Timer
import java.util.TimerTask

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class DiagnosticsImpl(
        private val listener: ReportListener,
        private val gattController: GattController?,
        private val serviceStore: KontaktDeviceServiceStore?) : Diagnostics {

    companion object {
        private val TAG = DiagnosticsImpl::class.java.simpleName

        /**
         * JvmStatic lets Java callers use DiagnosticsImpl.newInstance directly instead of going
         * through Companion.
         */
        @JvmStatic
        fun newInstance(listener: ReportListener, gattController: GattController?, serviceStore: KontaktDeviceServiceStore?): DiagnosticsImpl {
            return DiagnosticsImpl(listener, gattController, serviceStore)
        }
    }

    /**
     * One timer per instance; after close cancels it, monitorInCycle can no longer schedule on it
     * and throws.
     */
    private val timer = Timer()

    private lateinit var diagnosticPropertyIterator: DiagnosticPropertyIterator
    private lateinit var diagnosticCharacteristicWriter: DiagnosticCharacteristicWriter

    override fun close() {
        // Cancelling first stops further scheduled sends before the writer is closed.
        timer.cancel()
        diagnosticCharacteristicWriter.close()
        gattController?.close()
    }

    override fun monitorInCycle(durationMillis: Long) {
        // Recreating both objects discards property values from any earlier run.
        diagnosticCharacteristicWriter = DiagnosticCharacteristicWriter(
                serviceStore, gattController, listener)
        diagnosticPropertyIterator = DiagnosticPropertyIterator()

        listener.onEvent(EnablingDiagnosticsMode)

        val task = object : TimerTask() {
            override fun run() {
                Logger.d(TAG + ": Sending diagnostics command (0x1) to Gateway...")
                diagnosticCharacteristicWriter.enableDiagnosticsByCommandByte(0x1)
            }
        }

        // The first send runs at once on the timer's thread, then every durationMillis; the period
        // must be positive.
        timer.scheduleAtFixedRate(task, 0, durationMillis)
    }

    override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
        val rawBytes = characteristic.value

        Logger.d("Got notification bytes: ${ArrayUtils.bytesToString(rawBytes)}")
        val notificationFrame = NotificationFrame.fromRawBytes(rawBytes)
        diagnosticPropertyIterator.initializePropertyFromNotificationFrame(notificationFrame)
        val report = diagnosticPropertyIterator.produceReport()
        listener.onDiagnosticsReport(report)
    }

    override fun onDescriptorWriteFailure(descriptor: BluetoothGattDescriptor) {
        listener.onError("Error enabling descriptor for diagnostic characteristic")
    }

    override fun onDescriptorWriteSuccess(descriptor: BluetoothGattDescriptor) {
        Logger.d("Enabled diagnostic characteristics correctly")
        listener.onEvent(Enabled)
    }

    override fun start() {
        diagnosticCharacteristicWriter = DiagnosticCharacteristicWriter(
                serviceStore, gattController, listener)
        diagnosticPropertyIterator = DiagnosticPropertyIterator()

        listener.onEvent(EnablingDiagnosticsMode)
        diagnosticCharacteristicWriter.enableDiagnosticsByCommandByte(0x1)
    }

}
