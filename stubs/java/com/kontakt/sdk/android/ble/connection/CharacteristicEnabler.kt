// Stand-in for the beacon SDK's class CharacteristicEnabler (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.connection

import com.kontakt.sdk.android.ble.spec.BluetoothDeviceCharacteristic
import com.kontakt.sdk.android.common.log.Logger

/**
 * Turns notifications on for a characteristic; the descriptor write result reaches the owner's
 * WriteDescriptorListener through the connection. Failures go to onError.
 */
class CharacteristicEnabler(
    private val gattController: GattController?,
    private val onError: (String) -> Unit
) {
    private var closed = false

    fun enableCharacteristic(characteristic: BluetoothDeviceCharacteristic) {
        if (closed) return
        val controller = gattController ?: return onError("No connection to enable ${characteristic.name}")
        Logger.d("Enabling notifications for characteristic: ${characteristic.name}")
        if (!controller.enableNotifications(characteristic)) {
            onError("Failed to enable notifications for characteristic: ${characteristic.name}")
        }
    }

    fun close() {
        closed = true
    }
}
