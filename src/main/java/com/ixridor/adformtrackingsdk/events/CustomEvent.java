package com.ixridor.adformtrackingsdk.events;

/* Stand-in for the tracking SDK class of the same name (not served by any registry), written from its callers. */

/**
 * An event reported in the Facebook custom events file.
 */
public interface CustomEvent {
    String getEventName();

    long getLogTime();

    String getUi();
}
