/*
 * Static wrappers around android.util.Log under one fixed tag; String.valueOf logs a null message
 * as the text "null".
 */
package com.ixridor.adformtrackingsdk.utils;

import android.util.Log;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * Internal log of the tracking SDK.
 */
public final class AppLogger {
    private static final String TAG = "AdformTrackingSdk";

    /**
     * Private, so the class is used only through its static methods.
     */
    private AppLogger() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
