// Stand-in for the beacon SDK's class SecureConfigStream (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.configStreaming

import com.kontakt.sdk.android.ble.connection.ChangeCharacteristicListener
import com.kontakt.sdk.android.ble.connection.WriteDescriptorListener

/**
 * Streams a secure config to the device and collects its reply; the owner forwards GATT callbacks.
 */
interface SecureConfigStream : ChangeCharacteristicListener, WriteDescriptorListener {
    fun startStreaming()
}
