/*
 * Every call to the SDK is posted to the main thread and looks up the local guest there.
 * trackingId remembers which guest the SDK was started with, so a different guest restarts it
 * before its next point or resume. stopTracking only posts a disable and leaves trackingId set. A
 * later startTracking for the same guest therefore re-enables and resumes the SDK instead of
 * restarting it.
 */
package it.quanolio.shopping.factory.strategies.tracking

import android.os.Handler
import android.os.Looper
import com.ixridor.adformtrackingsdk.TrackPoint
import com.ixridor.adformtrackingsdk.TrackingSdk
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.toMap
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The tracking SDK (facade TrackingSdk) as the app's third-party tracker: it starts with the local guest's id
 * as tracking id, sends each app event as a track point and follows the guest's data-sharing choice.
 * Its server is an ad service that is not rebuilt here, so the points stay in the SDK's queue.
 */
class PartnerTracking : TrackingStrategy, KoinComponent {

    private val guestRepository: IGuestRepository by inject()

    private val mainThread = Handler(Looper.getMainLooper())

    /**
     * The guest id the SDK was last started with; another guest (e.g. after logout) starts it again.
     */
    private var trackingId: Int? = null

    override val sharesData: Boolean = true

    override fun trackEvent(event: AnalyticsEvent) {
        // The event is converted on the caller's thread before posting, so the map reflects the
        // event at call time.
        val parameters = event.toMap()
        withGuest { guest ->
            if (guest.id != trackingId) start(guest)
            // Each point is tagged with the guest id widened to Long.
            val point = TrackPoint(guest.id.toLong())
            // The map's type entry, which may be absent, becomes the section name.
            point.setSectionName(parameters["type"])
            @Suppress("DEPRECATION")
            point.setParameters(parameters)
            TrackingSdk.sendTrackPoint(point)
        }
    }

    override fun startTracking() = withGuest { guest ->
        if (guest.id != trackingId) {
            start(guest)
        } else {
            // Same guest: only the enabled flag follows allowThirdPartyData, and onResume runs
            // only when sharing is allowed.
            TrackingSdk.setEnabled(guest.allowThirdPartyData)
            if (guest.allowThirdPartyData) TrackingSdk.onResume(QuanolioApplication.appContext)
        }
    }

    /**
     * Disables the SDK: it stops its sender (the queue is kept in the app's files) and drops later
     * points. A pause alone would go on queueing them, and a pause after disabling is refused.
     */
    override fun stopTracking() {
        mainThread.post { TrackingSdk.setEnabled(false) }
    }

    /**
     * Always restarts, so an edited allowThirdPartyData takes effect even when the guest id is
     * unchanged.
     */
    override fun guestUpdated() = withGuest { start(it) }

    /**
     * The SDK builds its web view on the thread that starts it, so every call reaches it on the main
     * thread, in the order made, with the local guest of that moment (none yet: nothing is tracked).
     */
    private fun withGuest(call: (Guest) -> Unit) {
        mainThread.post { guestRepository.getLocalGuest()?.let(call) }
    }

    private fun start(guest: Guest) {
        // Set first, so calls queued behind this one see the guest as already started.
        trackingId = guest.id
        TrackingSdk.setEnabled(guest.allowThirdPartyData)
        TrackingSdk.startTrackingWithIds(QuanolioApplication.appContext, guest.id)
    }
}
