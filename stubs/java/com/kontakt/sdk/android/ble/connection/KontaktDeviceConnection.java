// Stand-in for the beacon SDK's class KontaktDeviceConnection (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.connection;

import com.kontakt.sdk.android.cloud.KontaktCloud;

/**
 * The connection operations the authorizers use.
 */
public interface KontaktDeviceConnection {
    /** Writes a Base64 secure request to the device; the reply arrives in WriteResponse.extra. */
    void applySecureConfig(KontaktCloud kontaktCloud, String secureRequest, WriteListener listener);

    /** Reads the last authorization token the device processed. */
    void readLastProcessedToken(ReadListener<Integer> listener);
}
