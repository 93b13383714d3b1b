package com.ixridor.adformtrackingsdk.startup;

import android.content.Context;

/* Stand-in for the tracking SDK class of the same name (not served by any registry), written from its callers. */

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
