/*
 * Non-instantiable holder for the Listener callback that EventRegistry delivers app events to.
 */
package com.ixridor.adformtrackingsdk.events;

import java.util.HashMap;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * App events posted to the EventRegistry.
 */
public final class Event {

    private Event() {
    }

    /**
     * Receives the name, value and params exactly as they were given to EventRegistry.post.
     */
    public interface Listener {
        void onEvent(String name, Double value, HashMap<String, Object> params);
    }
}
