package it.quanolio.shopping.ui.home

import J2.a_2

import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

import s2.c_2

abstract class ViperTrackingFragment<ViewType> : a_2<ViewType>() where ViewType : c_2 {

    abstract val screen: AnalyticsEvent.ScreenEnum

    /**
     * A screen view starts at onStart and stops at onStop, so each start has a matching stop for
     * the same screen.
     */
    override fun onStart() {
        super.onStart()
        Events.startView(screen)
    }

    override fun onStop() {
        super.onStop()
        Events.stopView(screen)
    }

}
