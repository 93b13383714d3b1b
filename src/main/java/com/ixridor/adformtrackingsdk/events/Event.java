package com.ixridor.adformtrackingsdk.events;

import java.util.HashMap;

/* Stand-in for the tracking SDK class of the same name (not served by any registry), written from its callers. */

/**
 * App events posted to the EventRegistry.
 */
public final class Event {

    private Event() {
    }

    public interface Listener {
        void onEvent(String name, Double value, HashMap<String, Object> params);
    }
}
