// Stand-in for the beacon SDK's class ChangeCharacteristicListener (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.connection;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Receives the GATT characteristic notifications forwarded by the connection.
 */
public interface ChangeCharacteristicListener {
    void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);
}
