/*
 * Switches the device's default Bluetooth adapter on or off and reads its state; a missing
 * permission is reported to Sentry instead of being thrown.
 */
package it.quanolio.shopping.util.bluetooth

import android.bluetooth.BluetoothAdapter
import io.sentry.Sentry

class BluetoothManager : IBluetoothManager {
    private val bluetoothAdapter: BluetoothAdapter? by lazy { BluetoothAdapter.getDefaultAdapter() }

    override fun enableBluetooth() {
        try {
            bluetoothAdapter?.enable()
        } catch (e: SecurityException) {
            Sentry.captureMessage("TRYING TO ENABLE BLUETOOTH WITHOUT THE PERMISSION")
        }
    }

    override fun disableBluetooth() {
        try {
            bluetoothAdapter?.disable()
        } catch (e: SecurityException) {
            Sentry.captureMessage("TRYING TO DISABLE BLUETOOTH WITHOUT THE PERMISSION")
        }
    }

    /**
     * Devices without an adapter report false.
     */
    override fun isBluetoothEnabled() = bluetoothAdapter?.isEnabled ?: false
}
