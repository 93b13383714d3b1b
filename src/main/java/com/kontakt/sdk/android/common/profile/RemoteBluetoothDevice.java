package com.kontakt.sdk.android.common.profile;

/**
 * A discovered Kontakt device, identified by its unique id.
 */
public interface RemoteBluetoothDevice {
    String getUniqueId();
}
