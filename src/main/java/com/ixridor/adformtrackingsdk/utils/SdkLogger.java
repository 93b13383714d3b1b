package com.ixridor.adformtrackingsdk.utils;

import android.util.Log;

/* Stand-in for the tracking SDK class of the same name (not served by any registry), written from its callers. */

/**
 * Log of the errors shown to the integrating app.
 */
public class SdkLogger {
    private static final String TAG = "AdformTrackingSdk";

    public void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
