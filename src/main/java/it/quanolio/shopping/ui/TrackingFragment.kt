/*
 * Subclasses only name their screen. getScreen is called in both onStart and onStop, so it must
 * return the same screen both times for the view to pair up.
 */
package it.quanolio.shopping.ui

import androidx.fragment.app.Fragment
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

/**
 * A plain fragment that counts as a screen view for analytics from onStart to onStop, like
 * ViperTrackingFragment does for the VIPER fragments.
 */
abstract class TrackingFragment : Fragment() {

    abstract fun getScreen(): AnalyticsEvent.ScreenEnum

    override fun onStart() {
        super.onStart()
        Events.startView(getScreen())
    }

    override fun onStop() {
        super.onStop()
        Events.stopView(getScreen())
    }
}
