/*
 * Writes a config to a device over the secure streaming characteristic and rebuilds the reply from
 * the notifications that follow. startStreaming clears the buffer, calls onStart and enables the
 * characteristic, then writes the config after WRITE_DELAY (2000 ms) on the main looper. Each
 * notification goes through onCharacteristicChanged, which reads the expected length from the
 * first chunk and collects chunks in buffer. When the counter reaches zero, it passes the Base64
 * result to onSuccess. buffer and bytesToRead are the state carried from one notification to the
 * next.
 */
package com.kontakt.sdk.android.ble.configStreaming

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import android.os.Looper
import android.util.Base64

import com.kontakt.sdk.android.ble.connection.GattController
import com.kontakt.sdk.android.ble.connection.KontaktDeviceServiceStore
import com.kontakt.sdk.android.common.TimestampUtil
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.util.ConversionUtils

internal class SecureConfigStreamImpl(
    private val config: ByteArray,
    store: KontaktDeviceServiceStore?,
    controller: GattController?,
    private val listener: SecureStreamListener
) : SecureConfigStream {

    //buffer for incoming chunks of data
    private var buffer = ByteArray(0)

    //header says how much we actually need to read
    private var bytesToRead = 0

    private val characteristicWriter = SecureConfigStreamCharacteristicWriter(
        store,
        controller,
        listener
    )

    //needed so that the config is written with a delay of ~2 seconds
    private val handler = Handler(Looper.getMainLooper())

    override fun onDescriptorWriteSuccess(descriptor: BluetoothGattDescriptor) {
        Logger.d("onDescriptorWriteSuccess")
    }

    override fun onDescriptorWriteFailure(descriptor: BluetoothGattDescriptor) {
        Logger.d("onDescriptorWriteFailure")
    }

    override fun startStreaming() {
        buffer = ByteArray(0)
        listener.onStart()
        characteristicWriter.enableCharacteristic()
        handler.postDelayed(
            {
                characteristicWriter.writeConfig(config)
            },
            WRITE_DELAY
        )
    }

    override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
        val bytes = characteristic.value
        Logger.d("onCharacteristicChanged")
        val hexBytes = bytes.joinToString(separator = " ") {
            String.format("%02X", it)
        }
        Logger.d("hexBytes: $hexBytes")

        val commandId = ConversionUtils.asInt(bytes[0])
        val notificationIsAResponse = commandId == 0
        val noNotificationToListenTo = buffer.isEmpty()

        // An empty buffer means no reply is in progress, so only a chunk whose first byte is 0 can
        // start one; any other chunk is dropped.
        if (!notificationIsAResponse && noNotificationToListenTo) {
            //notification is received but no command has been sent
            return
        }
        if (noNotificationToListenTo) {
            val bytesToReadHeader = ConversionUtils.extractSubdata(bytes, 3, 2)
            bytesToRead = ConversionUtils.asInt(bytesToReadHeader.first())
        }
        Logger.d("bytesToRead: $bytesToRead")
        // Example: the header says 40 and chunks are 20 bytes. After the first chunk, 40 - 15 = 25
        // remain and buffer holds 20 bytes. After the second, 25 - 20 = 5 remain. On the third, 5
        // <= 20, so the else branch appends its data, sets the counter to 0 and the reply is
        // emitted.
        if (bytesToRead > bytes.size) {
            bytesToRead -= getRemainingNumberOfBytes(bytes, buffer)
            buffer += bytes
        } else {
            buffer += getRemainingData(bytes, buffer, bytesToRead)
            bytesToRead = 0
        }
        if (bytesToRead == 0) {
            val secureStreamResponse = SecureStreamResponse(
                unixTimestamp = TimestampUtil.currentTimeSeconds(),
                secureResponse = Base64.encodeToString(
                    buffer,
                    Base64.DEFAULT
                )
            )
            listener.onSuccess(secureStreamResponse)
            buffer = ByteArray(0)
        }
    }

}
