// Stand-in for the beacon SDK's class RemoteBluetoothDevice (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.common.profile;

/**
 * A discovered Kontakt device, identified by its unique id.
 */
public interface RemoteBluetoothDevice {
    String getUniqueId();
}
