// Stand-in for the beacon SDK's class BleLogger (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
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
