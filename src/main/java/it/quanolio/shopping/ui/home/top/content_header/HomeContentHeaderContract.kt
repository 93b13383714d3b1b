/*
 * Defines the view, interactor and routing roles of the home content header, plus a module that
 * supplies their default implementations. The view publishes creation and click events as one
 * stream and takes show, hide and mall-name commands. The interactor reports whether malls can be
 * listed, gives the current mall name and logs clicks. The routing starts other screens from the
 * Activity it is attached to.
 */
package it.quanolio.shopping.ui.home.top.content_header

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable

import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsSource
import it.quanolio.shopping.util.events.AnalyticsEvent

interface HomeContentHeaderContract {
    interface View : ViperView, ILifeCycleEventsSource {
        val uiEvents: Observable<HomeContentHeaderEvents>

        override fun getContext(): Context
        override fun getArgs(): Bundle?

        fun showMallsSelector()
        fun hideMallsSelector()
        fun showCurrentMallName(currentMallName: String)
    }

    interface Interactor : ViperRxInteractor {
        /**
         * Read again by the presenter after every resume, so this must reflect the current
         * organization and not a cached value.
         */
        val currentMallName: String

        override fun attach()
        override fun detach(retainInstance: Boolean)

        fun canListMalls(): Boolean
        fun logSelectMallClick()
        fun logSearchClick(screen: AnalyticsEvent.ScreenEnum)
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun getRelatedContext(): Activity?

        override fun attach(view: ContextHolder)
        override fun detach(retainInstance: Boolean)

        override fun isContextAttached(): Boolean
        fun openMallSelector()
        fun openSearch()
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor {
                // Uses the instance from getInteractor() if there is one; when it returns null,
                // each call builds a new HomeContentHeaderInteractor.
                return getInteractor() ?: HomeContentHeaderInteractor()
            }

            override fun routing(): Routing {
                // Same fallback as interactor(): a fresh HomeContentHeaderRouting whenever
                // getRouting() returns null.
                return getRouting() ?: HomeContentHeaderRouting()
            }
        }
    }
}
