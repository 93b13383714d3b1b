// Stand-in for the beacon SDK's class BluetoothDeviceCharacteristic (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.spec;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A GATT characteristic of a Kontakt device with a readable name; the value written is kept here
 * until the GattController sends it.
 */
public class BluetoothDeviceCharacteristic {
    private final BluetoothGattCharacteristic characteristic;
    private final String name;
    private byte[] value;

    public BluetoothDeviceCharacteristic(BluetoothGattCharacteristic characteristic, String name) {
        this.characteristic = characteristic;
        this.name = name;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public String getName() {
        return name;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
