/*
 * Supplies the parameter map of a custom event.
 */
package com.ixridor.adformtrackingsdk.events;

import java.util.HashMap;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * The parameters of a custom event.
 */
public interface EventParams {
    HashMap<String, Object> getParams();
}
