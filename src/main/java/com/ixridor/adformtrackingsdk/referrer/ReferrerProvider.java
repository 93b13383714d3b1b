/*
 * Lazily created singleton that reads the install referrer from the app's private preferences.
 * init must run before getInstance.
 */
package com.ixridor.adformtrackingsdk.referrer;

import android.content.Context;
import android.content.SharedPreferences;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * Holds the install referrer saved for this install (null when none was received).
 */
public class ReferrerProvider {
    private static final String PREFERENCES = "AdformTrackingSdk";
    private static final String KEY_REFERRER = "referrer";

    /**
     * The instance is read and written only inside the class-locked static methods.
     */
    private static ReferrerProvider instance;

    private final SharedPreferences preferences;

    private ReferrerProvider(Context context) {
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // The first context wins; later init calls do nothing.
        if (instance == null) {
            instance = new ReferrerProvider(context);
        }
    }

    /** The provider set up by init; IllegalArgumentException before init. */
    public static synchronized ReferrerProvider getInstance() {
        // Throwing here makes a missing init fail at once instead of returning null.
        if (instance == null) {
            throw new IllegalArgumentException("ReferrerProvider is not initialized");
        }
        return instance;
    }

    public String getReferrer() {
        // The value is read from the preferences on every call, so a value stored later is picked
        // up. A missing key gives null.
        return preferences.getString(KEY_REFERRER, null);
    }
}
