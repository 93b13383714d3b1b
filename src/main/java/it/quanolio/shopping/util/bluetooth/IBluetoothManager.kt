/*
 * Contract to switch Bluetooth on or off and to query its current state.
 */
package it.quanolio.shopping.util.bluetooth

interface IBluetoothManager {
    fun enableBluetooth()

    fun disableBluetooth()

    fun isBluetoothEnabled(): Boolean
}
