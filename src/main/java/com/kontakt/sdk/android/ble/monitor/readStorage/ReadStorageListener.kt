/*
 * Callbacks that receive either a storage response or an error message.
 */
package com.kontakt.sdk.android.ble.monitor.readStorage

interface ReadStorageListener {
    fun onStorageResponseReceived(response: StorageResponse)
    fun onError(message: String)
}
