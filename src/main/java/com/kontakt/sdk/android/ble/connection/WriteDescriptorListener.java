package com.kontakt.sdk.android.ble.connection;

import android.bluetooth.BluetoothGattDescriptor;

/**
 * Receives the result of enabling a characteristic's notification descriptor.
 */
public interface WriteDescriptorListener {
    void onDescriptorWriteSuccess(BluetoothGattDescriptor descriptor);

    void onDescriptorWriteFailure(BluetoothGattDescriptor descriptor);
}
