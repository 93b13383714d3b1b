package com.kontakt.sdk.android.ble.connection;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Receives the GATT characteristic notifications forwarded by the connection.
 */
public interface ChangeCharacteristicListener {
    void onCharacteristicChanged(BluetoothGattCharacteristic characteristic);
}
