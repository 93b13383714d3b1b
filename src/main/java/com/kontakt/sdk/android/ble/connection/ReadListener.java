package com.kontakt.sdk.android.ble.connection;

/**
 * Result of a read from the device.
 */
public interface ReadListener<T> {
    void onReadSuccess(T response);

    void onReadFailure(ErrorCause cause);
}
