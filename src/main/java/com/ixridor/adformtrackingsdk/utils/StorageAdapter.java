package com.ixridor.adformtrackingsdk.utils;

import com.ixridor.adformtrackingsdk.storage.PersistentStore;

/* Stand-in for the tracking SDK class of the same name (not served by any registry), written from its callers. */

/**
 * The storage the event sender uses.
 */
public class StorageAdapter {
    private final PersistentStore store;

    public StorageAdapter(PersistentStore store) {
        this.store = store;
    }

    public PersistentStore getStore() {
        return store;
    }
}
