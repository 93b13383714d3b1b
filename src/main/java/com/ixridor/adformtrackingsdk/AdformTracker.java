/*
 * Static accessors for the consent values held by TrackingSdk. Each getter passes the stored value
 * through unchanged, so a value never set reads as null.
 */
package com.ixridor.adformtrackingsdk;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * Public facade of the tracking SDK; the consent values come from the TrackingSdk implementation.
 */
public final class AdformTracker {

    /**
     * The constructor is private and the class has only static methods, so it is never
     * instantiated.
     */
    private AdformTracker() {
    }

    /** GDPR flag (1/0 in the track point) set on the tracker, null when unset. */
    public static Boolean getGdpr() {
        return TrackingSdk.getGdpr();
    }

    /** GDPR consent string set on the tracker. */
    public static String getGdprConsent() {
        return TrackingSdk.getGdprConsent();
    }

    /** US privacy (CCPA) string set on the tracker. */
    public static String getUSPrivacy() {
        return TrackingSdk.getUSPrivacy();
    }
}
