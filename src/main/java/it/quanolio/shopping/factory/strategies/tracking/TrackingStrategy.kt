/*
 * The contract each tracker implements. AggregateTracker fans every call out to a list of these
 * and treats sharesData as true if any one shares.
 */
package it.quanolio.shopping.factory.strategies.tracking

import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * One third-party tracker the app forwards its analytics to. sharesData tells whether it shares
 * the guest's data with a third party (the profile then offers an opt-out).
 */
interface TrackingStrategy {
    val sharesData: Boolean

    fun trackEvent(event: AnalyticsEvent)

    fun startTracking()

    fun stopTracking()

    fun guestUpdated()
}
