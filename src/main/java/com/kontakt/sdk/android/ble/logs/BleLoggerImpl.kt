/*
 * Runs a BLE log session over a KioCC connection built from the given GATT controller and service
 * store. start() installs a listener that turns incoming CBOR maps into BleLog records or status
 * events, sends the enable command and schedules a repeating prolong command. stop() cancels the
 * timer, sends the disable command and closes the connection. The owner must forward the three
 * GATT callbacks so the connection sees descriptor writes and notifications. Enabled is reported
 * only when a confirming map arrives.
 */
package com.kontakt.sdk.android.ble.logs

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor

import com.kontakt.sdk.android.ble.connection.GattController
import com.kontakt.sdk.android.ble.connection.KontaktDeviceServiceStore
import com.kontakt.sdk.android.ble.kiocc.KioCCConnection
import com.kontakt.sdk.android.ble.kiocc.KioCCListener
import com.kontakt.sdk.android.common.log.Logger

import java.util.Timer
import java.util.TimerTask

import com.upokecenter.cbor.CBORObject

class BleLoggerImpl(
    private val listener: BleLogsListener,
    gattController: GattController,
    serviceStore: KontaktDeviceServiceStore
) : BleLogger {

    /**
     * One timer per instance: after stop() cancels it, a later start() would fail on schedule,
     * because a cancelled Timer accepts no new tasks.
     */
    private val timer = Timer()

    private val kioCCConnection: KioCCConnection = KioCCConnection(
        gattController = gattController,
        serviceStore = serviceStore
    )

    override fun start() {
        kioCCConnection.setKioCCListener(object : KioCCListener {
            override fun onDateRetrieved(data: CBORObject) {
                // A missing key gives null, so no branch matches, while a non-numeric value throws
                // NumberFormatException inside the callback.
                val midValue = data["mid"]?.toString()?.toInt()
                val ridValue = data["rid"]?.toString()?.toInt()

                Logger.d("cbor map: $data")

                // mid 513 carries a log record; otherwise rid 514 confirms that logging was enabled.
                when (midValue) {
                    513 -> {
                        // These fields are not null-checked: an absent key becomes the string
                        // "null" and then fails to parse.
                        listener.onBleLog(
                            BleLog(
                                level = data["lvl"].toString().toInt(),
                                stamp = data["stamp"].toString().toLong(),
                                log = data["msg"].toString()
                            )
                        )
                    }

                    else -> {
                        when (ridValue) {
                            514 -> listener.onEvent(BleLoggingStatus.Enabled)
                        }
                    }
                }
            }

            override fun onError(message: String) {
                listener.onError(message)
            }
        })

        // The status goes out before the command, so listeners see Enabling even if executeCommand
        // throws.
        listener.onEvent(BleLoggingStatus.EnablingBleLogging)
        kioCCConnection.executeCommand(EnableBleLogging())

        // Keep-alive: resend the prolong command every 15 seconds.
        timer.schedule(object : TimerTask() {
            override fun run() {
                Logger.d("BleLogger: Sending ble log prolong command")
                kioCCConnection.executeCommand(ProlongConnection())
            }
        }, 15000, 15000)
    }

    override fun onDescriptorWriteSuccess(descriptor: BluetoothGattDescriptor?) =
        kioCCConnection.onDescriptorWriteSuccess(descriptor)

    override fun onDescriptorWriteFailure(descriptor: BluetoothGattDescriptor?) =
        kioCCConnection.onDescriptorWriteFailure(descriptor)

    override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) =
        kioCCConnection.onCharacteristicChanged(characteristic)

    override fun stop() {
        // Cancelled first, so no prolong command is scheduled once disabling begins.
        timer.cancel()
        listener.onEvent(BleLoggingStatus.DisablingBleLogging)
        kioCCConnection.executeCommand(DisableBleLogging())
        // Disabled is reported right after the command is issued, without waiting for any reply
        // from the device.
        listener.onEvent(BleLoggingStatus.Disabled)
        kioCCConnection.close()
    }
}
