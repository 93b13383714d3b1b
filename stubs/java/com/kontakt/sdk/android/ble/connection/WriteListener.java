// Stand-in for the beacon SDK's class WriteListener (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.connection;

/**
 * Result of a write to the device; a successful secure write carries the device's reply in extra.
 */
public interface WriteListener {
    void onWriteSuccess(WriteResponse response);

    void onWriteFailure(ErrorCause cause);

    final class WriteResponse {
        private final long unixTimestamp;
        private final String extra;

        public WriteResponse(long unixTimestamp, String extra) {
            this.unixTimestamp = unixTimestamp;
            this.extra = extra;
        }

        public long getUnixTimestamp() {
            return unixTimestamp;
        }

        /** Base64 of the device's reply, or null. */
        public String getExtra() {
            return extra;
        }
    }
}
