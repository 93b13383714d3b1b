/*
 * A flag-guarded set-up step that initialises ReferrerProvider the first time it is called and
 * then reports that it has run.
 */
package com.ixridor.adformtrackingsdk.core;

import android.content.Context;

import com.ixridor.adformtrackingsdk.referrer.ReferrerProvider;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * One-time SDK set-up on the service thread before the first start.
 */
public final class Initializer {
    private static volatile boolean initialized;

    private Initializer() {
    }

    /**
     * Later calls return at once, and ReferrerProvider.init would do nothing again anyway once an
     * instance exists.
     */
    public static void initialize(Context context) {
        if (!initialized) {
            ReferrerProvider.init(context);
            initialized = true;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
