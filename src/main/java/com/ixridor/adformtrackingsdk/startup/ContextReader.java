/*
 * Holds one Context for later reads; StartupTask builds its PersistentStore from the context this
 * returns.
 */
package com.ixridor.adformtrackingsdk.startup;

import android.content.Context;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * Gives the startup task access to the app context.
 */
public class ContextReader {
    private final Context context;

    public ContextReader(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
