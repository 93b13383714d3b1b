/*
 * Holds one PersistentStore and returns that same instance, so all callers of getStore share its
 * preferences.
 */
package com.ixridor.adformtrackingsdk.utils;

import com.ixridor.adformtrackingsdk.storage.PersistentStore;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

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
