// Stand-in for the beacon SDK's class ReadListener (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.connection;

/**
 * Result of a read from the device.
 */
public interface ReadListener<T> {
    void onReadSuccess(T response);

    void onReadFailure(ErrorCause cause);
}
