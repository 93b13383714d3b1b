/*
 * Checked exception for a tracking call that cannot be carried out. It carries only a message,
 * with no cause.
 */
package com.ixridor.adformtrackingsdk.exceptions;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * A tracking call that cannot be carried out (service state or missing data).
 */
public class TrackingException extends Exception {
    public TrackingException(String message) {
        super(message);
    }
}
