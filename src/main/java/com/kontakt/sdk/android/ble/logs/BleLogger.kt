package com.kontakt.sdk.android.ble.logs

import com.kontakt.sdk.android.ble.connection.ChangeCharacteristicListener
import com.kontakt.sdk.android.ble.connection.WriteDescriptorListener

/**
 * Streams the device's BLE logs; the owner forwards GATT callbacks.
 */
interface BleLogger : ChangeCharacteristicListener, WriteDescriptorListener {
    fun start()
    fun stop()
}
