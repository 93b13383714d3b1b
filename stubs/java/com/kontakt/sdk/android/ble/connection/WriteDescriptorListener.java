// Stand-in for the beacon SDK's class WriteDescriptorListener (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.connection;

import android.bluetooth.BluetoothGattDescriptor;

/**
 * Receives the result of enabling a characteristic's notification descriptor.
 */
public interface WriteDescriptorListener {
    void onDescriptorWriteSuccess(BluetoothGattDescriptor descriptor);

    void onDescriptorWriteFailure(BluetoothGattDescriptor descriptor);
}
