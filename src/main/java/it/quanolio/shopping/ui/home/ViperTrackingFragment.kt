/*
 * Base for passive VIPER fragments that report a screen view to Events, starting it in onStart and
 * stopping it in onStop. Subclasses give the screen.
 */
package it.quanolio.shopping.ui.home

import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment

import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events

import com.mateuszkoslacz.moviper.iface.view.MvpView

abstract class ViperTrackingFragment<ViewType> : ViperAiPassiveFragment<ViewType>() where ViewType : MvpView {

    /**
     * Read in both onStart and onStop, so it must already be valid by onStart.
     */
    abstract val screen: AnalyticsEvent.ScreenEnum

    override fun onStart() {
        super.onStart()
        Events.startView(screen)
    }

    override fun onStop() {
        super.onStop()
        Events.stopView(screen)
    }

}
