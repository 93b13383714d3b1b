package com.ixridor.adformtrackingsdk.exceptions;

/* Stand-in for the tracking SDK class of the same name (not served by any registry), written from its callers. */

/**
 * A tracking call that cannot be carried out (service state or missing data).
 */
public class TrackingException extends Exception {
    public TrackingException(String message) {
        super(message);
    }
}
