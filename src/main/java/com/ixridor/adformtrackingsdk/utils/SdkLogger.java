/*
 * Writes errors to android.util.Log under the same tag as AppLogger, with null messages logged as
 * "null".
 */
package com.ixridor.adformtrackingsdk.utils;

import android.util.Log;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * Log of the errors shown to the integrating app.
 */
public class SdkLogger {
    private static final String TAG = "AdformTrackingSdk";

    public void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
