// Stand-in for the beacon SDK's class ArrayUtils (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.common.util;

/**
 * Array helpers for logging.
 */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** The bytes as space-separated hex pairs, e.g. "01 0A FF". */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }
}
