/*
 * Each call loops over the trackers in list order, so an exception thrown by one stops the
 * trackers after it. An empty list does nothing, and sharesData is then false.
 */
package it.quanolio.shopping.factory.strategies.tracking

import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * Forwards each call to every tracking strategy of the app's factory.
 */
class AggregateTracker(private val trackers: List<TrackingStrategy>) : IAggregateTracker {
    override val sharesData: Boolean
        get() = trackers.any { it.sharesData }

    override fun trackEvent(event: AnalyticsEvent) = trackers.forEach { it.trackEvent(event) }

    override fun startTracking() = trackers.forEach { it.startTracking() }

    override fun stopTracking() = trackers.forEach { it.stopTracking() }

    override fun guestUpdated() = trackers.forEach { it.guestUpdated() }
}
