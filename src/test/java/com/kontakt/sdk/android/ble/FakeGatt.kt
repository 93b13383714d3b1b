/*
 * Fake GattController for unit tests that never touches Bluetooth: writes and notification
 * requests always succeed and are only recorded in public lists, and close only sets a flag. Its
 * helpers create characteristics with random UUIDs and no properties, a store of three named ones,
 * and notification objects that hold given bytes.
 */
package com.kontakt.sdk.android.ble

import android.bluetooth.BluetoothGattCharacteristic
import com.kontakt.sdk.android.ble.connection.GattController
import com.kontakt.sdk.android.ble.connection.KontaktDeviceServiceStore
import com.kontakt.sdk.android.ble.spec.BluetoothDeviceCharacteristic
import java.util.UUID

/** Test double of a device connection: records what is written and which characteristics get notifications. */
class FakeGatt : GattController {
    val written = mutableListOf<ByteArray>()
    val enabled = mutableListOf<String>()
    var closed = false

    override fun writeCharacteristic(characteristic: BluetoothDeviceCharacteristic, withResponse: Boolean): Boolean {
        // Records the characteristic's value as it is given and ignores the withResponse flag.
        written += characteristic.value
        return true
    }

    override fun enableNotifications(characteristic: BluetoothDeviceCharacteristic): Boolean {
        enabled += characteristic.name
        return true
    }

    override fun close() {
        closed = true
    }

    companion object {
        fun characteristic(name: String) =
            BluetoothDeviceCharacteristic(BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0), name)

        /**
         * The order of the arguments decides which characteristic is named secure, kiocc or
         * diagnostic; tests expect notifications on the one named "secure".
         */
        fun store() = KontaktDeviceServiceStore(characteristic("secure"), characteristic("kiocc"), characteristic("diagnostic"))

        /** A notification carrying these bytes. */
        fun notification(bytes: ByteArray): BluetoothGattCharacteristic =
            BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0).apply { @Suppress("DEPRECATION") setValue(bytes) }
    }
}
