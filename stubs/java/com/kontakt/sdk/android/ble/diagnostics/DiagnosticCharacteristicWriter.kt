// Stand-in for the beacon SDK's class DiagnosticCharacteristicWriter (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.diagnostics

import com.kontakt.sdk.android.ble.connection.CharacteristicEnabler
import com.kontakt.sdk.android.ble.connection.GattController
import com.kontakt.sdk.android.ble.connection.KontaktDeviceServiceStore
import com.kontakt.sdk.android.common.log.Logger

/**
 * Enables notifications on the diagnostic characteristic (once) and writes command bytes to it.
 * Errors go to the listener.
 */
class DiagnosticCharacteristicWriter(
    private val serviceStore: KontaktDeviceServiceStore?,
    private val gattController: GattController?,
    private val listener: DiagnosticsListener
) {
    private val characteristicEnabler = CharacteristicEnabler(gattController) { listener.onError(it) }
    private var enabled = false

    fun enableDiagnosticsByCommandByte(command: Int) {
        try {
            val store = serviceStore ?: return listener.onError("No service store")
            val characteristic = store.getDiagnosticCharacteristic()
            if (!enabled) {
                enabled = true
                characteristicEnabler.enableCharacteristic(characteristic)
            }
            characteristic.value = byteArrayOf(command.toByte())
            if (gattController?.writeCharacteristic(characteristic, false) != true) {
                listener.onError("Failed to write to characteristic: ${characteristic.name}")
            }
        } catch (e: Exception) {
            Logger.e(e.message ?: "Unknown error", e)
            listener.onError(e.message ?: "Unknown error")
        }
    }

    fun close() {
        characteristicEnabler.close()
    }
}
