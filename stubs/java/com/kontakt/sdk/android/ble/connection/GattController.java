// Stand-in for the beacon SDK's class GattController (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.connection;

import com.kontakt.sdk.android.ble.spec.BluetoothDeviceCharacteristic;

/**
 * The GATT operations the SDK issues on an open connection.
 */
public interface GattController {
    /** Writes the characteristic's value; false when the write could not be started. */
    boolean writeCharacteristic(BluetoothDeviceCharacteristic characteristic, boolean withResponse);

    /** Turns notifications on (local flag and the client configuration descriptor); false on failure. */
    boolean enableNotifications(BluetoothDeviceCharacteristic characteristic);

    void close();
}
