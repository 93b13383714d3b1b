/*
 * Read-only view of a custom event: its name, a log time, and the value returned by getUi.
 */
package com.ixridor.adformtrackingsdk.events;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * An event reported in the Facebook custom events file.
 */
public interface CustomEvent {
    String getEventName();

    long getLogTime();

    String getUi();
}
