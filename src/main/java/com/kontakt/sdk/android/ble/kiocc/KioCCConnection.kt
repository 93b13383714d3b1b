/*
 * Sends KioCC requests over a GATT characteristic and reassembles the device's notification
 * packets into CBOR objects for a KioCCListener. executeCommand stores the request, enables
 * notifications on the first call and otherwise writes at once; onDescriptorWriteSuccess then
 * writes the stored request. Each notification cancels the response timeout and feeds processData.
 * processData splits or accumulates frames made of start byte 1, a two-byte length and a CBOR
 * payload, and keeps partial frames in buffer and leftToRead across calls. Errors and timeouts
 * reach the listener as strings.
 */
package com.kontakt.sdk.android.ble.kiocc

import com.upokecenter.cbor.CBORObject
import com.upokecenter.cbor.CBORException
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Handler
import android.os.Looper
import com.kontakt.sdk.android.ble.connection.ChangeCharacteristicListener
import com.kontakt.sdk.android.ble.connection.CharacteristicEnabler
import com.kontakt.sdk.android.ble.connection.GattController
import com.kontakt.sdk.android.ble.connection.KontaktDeviceServiceStore
import com.kontakt.sdk.android.ble.connection.WriteDescriptorListener
import com.kontakt.sdk.android.ble.logs.KioCCCharacteristicWriter
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.util.ArrayUtils
import com.kontakt.sdk.android.common.util.ConversionUtils

internal class KioCCConnection(
    private val gattController: GattController,
    private val serviceStore: KontaktDeviceServiceStore
) : ChangeCharacteristicListener, WriteDescriptorListener {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each executeCommand posts this on the main looper, and the first notification or close
     * removes it, so it fires only if the device stays silent for RESPONSE_TIMEOUT_MS.
     */
    private val timeoutRunnable = Runnable { listener?.onError("Timeout") }
    private val characteristicEnabler = CharacteristicEnabler(gattController) { error ->
        listener?.onError(error)
    }

    private var listener: KioCCListener? = null
    private var isCharacteristicEnabled = false
    /**
     * Holds a partial frame, header included, until leftToRead more bytes arrive; it is empty when
     * no frame is pending.
     */
    private var buffer = byteArrayOf()
    private var leftToRead = 0
    private var writer: KioCCCharacteristicWriter? = null
    private var request: KioCCRequest? = null

    fun setKioCCListener(listener: KioCCListener) {
        this.listener = listener
    }

    fun executeCommand(request: KioCCRequest) {
        this.request = request

        // The writer is created once and keeps the listener that was set at that moment; close
        // clears it so the next command builds a new one.
        if (writer == null) {
            writer = KioCCCharacteristicWriter(serviceStore, gattController, listener)
        }

        val characteristic = serviceStore.kioCCCharacteristic

        if (characteristic == null) {
            listener?.onError("No characteristic")
        } else {
            handler.postDelayed(timeoutRunnable, RESPONSE_TIMEOUT_MS)
            // Until notifications are enabled the request is only stored; onDescriptorWriteSuccess
            // sends it once the descriptor write succeeds.
            if (!isCharacteristicEnabled) {
                characteristicEnabler.enableCharacteristic(characteristic)
            } else {
                writer?.write(request.bytes)
            }
        }
    }

    override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
        // Any notification cancels the timeout, even a continuation packet of a longer frame.
        handler.removeCallbacks(timeoutRunnable)

        val value = characteristic.value
        processData(value)
    }

    override fun onDescriptorWriteFailure(descriptor: BluetoothGattDescriptor?) {
        listener?.onError("Error enabling descriptor for diagnostic characteristic")
    }

    override fun onDescriptorWriteSuccess(descriptor: BluetoothGattDescriptor?) {
        isCharacteristicEnabled = true
        request?.let {
            writer?.write(it.bytes)
        }
    }

    /**
     * Stops the pending timeout and releases the GATT controller, writer and enabler;
     * isCharacteristicEnabled and the reassembly state are left as they are.
     */
    fun close() {
        handler.removeCallbacks(timeoutRunnable)
        gattController.close()
        writer?.close()
        characteristicEnabler.close()
        writer = null
    }

    private fun processData(data: ByteArray) {
        Logger.d("Bytes: ${ArrayUtils.bytesToString(data)}")
        var leftBytes = data.clone()

        while (leftBytes.isNotEmpty()) {
            when {
                // A new frame starts here: byte 0 is the start byte and bytes 1 and 2 give the
                // payload length. For a 6-byte packet declaring length 5, only 3 payload bytes are
                // present, so the else branch buffers the packet and sets leftToRead to 2.
                ConversionUtils.asInt(leftBytes[0]) == 1 && leftToRead == 0 -> {
                    val cborSize = ConversionUtils.extractSubdata(leftBytes, 1, 2)
                    val cborSizeInt = ConversionUtils.asInt(cborSize)

                    when {
                        cborSizeInt == leftBytes.size - 3 -> {
                            val bytes = ConversionUtils.extractSubdata(leftBytes, 3, cborSizeInt)
                            parseCbor(bytes)
                            buffer = byteArrayOf()
                            leftBytes = byteArrayOf()
                        }

                        // The packet holds a whole frame plus more bytes; after parsing, the loop
                        // continues with the remainder as the next frame.
                        cborSizeInt < leftBytes.size - 3 -> {
                            val bytes = ConversionUtils.extractSubdata(leftBytes, 3, cborSizeInt)
                            parseCbor(bytes)
                            leftBytes = ConversionUtils.extractSubdata(
                                leftBytes,
                                cborSizeInt + 3,
                                leftBytes.size - (cborSizeInt + 3)
                            ) ?: byteArrayOf()
                        }

                        else -> {
                            buffer += leftBytes
                            leftToRead = cborSizeInt - (leftBytes.size - 3)
                            Logger.d("Left to read: $leftToRead")
                            Logger.d("Main buffer: ${ArrayUtils.bytesToString(buffer)}")
                            leftBytes = byteArrayOf()
                        }
                    }
                }
                // This continues a buffered frame: bytes are appended until leftToRead reaches
                // zero, and any surplus after the frame goes round the loop as a new frame.
                buffer.isNotEmpty() && leftToRead > 0 -> {
                    when {
                        leftBytes.size < leftToRead -> {
                            buffer += leftBytes
                            leftToRead -= leftBytes.size
                            leftBytes = byteArrayOf()
                        }

                        leftBytes.size == leftToRead -> {
                            buffer += leftBytes
                            // The buffer still starts with the three header bytes, so the payload
                            // begins at index 3.
                            val bytes = ConversionUtils.extractSubdata(buffer, 3, buffer.size - 3)
                            parseCbor(bytes)
                            leftBytes = byteArrayOf()
                            buffer = byteArrayOf()
                            leftToRead = 0
                        }

                        else -> {
                            // Takes only the bytes that finish the pending frame, then reads the
                            // length from the buffered header to cut out the payload.
                            val chunk = ConversionUtils.extractSubdata(leftBytes, 0, leftToRead) ?: byteArrayOf()
                            buffer += chunk
                            val chunkSize =
                                ConversionUtils.asInt(ConversionUtils.extractSubdata(buffer, 1, 2))
                            val bytes = ConversionUtils.extractSubdata(buffer, 3, chunkSize)
                            parseCbor(bytes)
                            leftBytes = ConversionUtils.extractSubdata(
                                leftBytes, leftToRead, leftBytes.size - leftToRead
                            ) ?: byteArrayOf()
                            buffer = byteArrayOf()
                            leftToRead = 0
                        }
                    }
                }
                else -> {
                    buffer = byteArrayOf()
                    leftToRead = 0
                    leftBytes = byteArrayOf()
                }
            }
        }
    }

    /**
     * Empty payloads are skipped. A decode failure of type CBORException resets the reassembly state instead
     * of propagating.
     */
    private fun parseCbor(value: ByteArray) {
        try {
            if (value.isEmpty()) {
                return
            }

            Logger.d("data to parse: ${ArrayUtils.bytesToString(value)}")
            val cbor = CBORObject.DecodeFromBytes(value)
            Logger.d("cbor map: $cbor")
            listener?.onDateRetrieved(cbor)
        } catch (e: CBORException) {
            buffer = byteArrayOf()
            leftToRead = 0
        }
    }

    private companion object {
        /** How long a command waits for the device's first notification before it fails with "Timeout". */
        const val RESPONSE_TIMEOUT_MS = 5000L
    }
}
