/*
 * The single tracker the app calls, with the same calls as TrackingStrategy and sharesData
 * combined over all trackers.
 */
package it.quanolio.shopping.factory.strategies.tracking

import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * All configured tracking strategies behind one entry point.
 */
interface IAggregateTracker {
    /**
     * True when any of the trackers shares data.
     */
    val sharesData: Boolean

    fun trackEvent(event: AnalyticsEvent)

    fun startTracking()

    fun stopTracking()

    fun guestUpdated()
}
