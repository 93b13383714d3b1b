package com.ixridor.adformtrackingsdk.events;

import java.util.HashMap;

/* Stand-in for the tracking SDK class of the same name (not served by any registry), written from its callers. */

/**
 * The parameters of a custom event.
 */
public interface EventParams {
    HashMap<String, Object> getParams();
}
