/*
 * Writes raw command bytes through the GATT controller to the KioCC characteristic that the
 * service store provides, and logs each attempt. A write is skipped without error when the store
 * returns no characteristic, while a write the controller rejects reaches the caller as an
 * exception. close() clears anything queued on the main-looper handler.
 */
package com.kontakt.sdk.android.ble.logs

import android.os.Handler
import android.os.Looper

import com.kontakt.sdk.android.ble.connection.GattController
import com.kontakt.sdk.android.ble.connection.KontaktDeviceServiceStore
import com.kontakt.sdk.android.ble.kiocc.KioCCListener
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.util.ArrayUtils

class KioCCCharacteristicWriter(
    private val serviceStore: KontaktDeviceServiceStore,
    private val gattController: GattController,
    private val listener: KioCCListener?
) {

    private val handler = Handler(Looper.getMainLooper())

    fun write(bytes: ByteArray) {
        serviceStore.getKioCCCharacteristic()?.also {
            // The bytes are set on the characteristic before the write call, so the controller
            // sends this value.
            it.value = bytes
            Logger.d(
                "Sending command to notifications characteristic | " +
                        ArrayUtils.bytesToString(it.value)
            )

            // Only the boolean returned here is checked; a false result is logged with the
            // characteristic name and then thrown.
            if (!gattController.writeCharacteristic(it, false)) {
                val message = "Failed to write to characteristic: " + it.name
                Logger.w(message)
                throw Exception(message)
            }
            Logger.d("Sent command to notifications characteristic successfully ")
        }
    }

    fun close() {
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private val TAG: String = KioCCCharacteristicWriter::class.java.simpleName
    }
}
