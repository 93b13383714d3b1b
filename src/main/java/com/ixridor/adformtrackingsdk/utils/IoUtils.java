/*
 * Null-tolerant helpers for closing resources and testing strings.
 */
package com.ixridor.adformtrackingsdk.utils;

import java.io.Closeable;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * Stream and string helpers.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Null is skipped and any exception from close is swallowed, so callers get no signal that a
     * close failed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** True for null or "". */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /** True for null, "" or blank text. */
    public static boolean isNullOrEmpty(String value) {
        // Unlike isEmpty, "  " counts as empty here, since the text is trimmed first.
        return value == null || value.trim().length() == 0;
    }
}
