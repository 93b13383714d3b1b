// Stand-in for the beacon SDK's class ConversionUtils (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.common.util;

import java.util.Arrays;

/**
 * Byte conversions used by the BLE frame parsers.
 */
public final class ConversionUtils {

    private ConversionUtils() {
    }

    /** The byte read as unsigned (0..255). */
    public static int asInt(byte value) {
        return value & 0xFF;
    }

    /** The bytes read as an unsigned big-endian number. */
    public static int asInt(byte[] bytes) {
        int result = 0;
        for (byte b : bytes) {
            result = (result << 8) | (b & 0xFF);
        }
        return result;
    }

    /** A copy of length bytes of data from offset. */
    public static byte[] extractSubdata(byte[] data, int offset, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    /** prefix followed by data. */
    public static byte[] prependAtBeginning(byte[] data, byte[] prefix) {
        byte[] result = new byte[prefix.length + data.length];
        System.arraycopy(prefix, 0, result, 0, prefix.length);
        System.arraycopy(data, 0, result, prefix.length, data.length);
        return result;
    }

    /** The lower two bytes of value, big-endian. */
    public static byte[] to2ByteArray(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** Parses hex digit pairs ("0aff" gives {0x0a, 0xff}). */
    public static byte[] hexStringToByteArray(String hex) {
        int length = hex.length();
        byte[] data = new byte[length / 2];
        for (int i = 0; i + 1 < length; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }
}
