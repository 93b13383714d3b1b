/*
 * Declares the three roles of the loyalty screen. The View shows the points info, tier overview,
 * tier list and wallet sections, reports its analytics screen and exposes a stream of LoyaltyEvent
 * values. The Interactor answers feature-flag questions, logs screen and search analytics and
 * triggers the first-login action. The Routing can open search. Module's companion hands out the
 * interactor and routing.
 */
package it.quanolio.shopping.ui.rewards.loyalty

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable

import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsSource
import it.quanolio.shopping.util.events.AnalyticsEvent

interface LoyaltyContract {
    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            // Falls back to the default implementations when none was provided
            override fun interactor(): Interactor = interactor ?: LoyaltyInteractor()

            override fun routing(): Routing = routing ?: LoyaltyRouting()
        }
    }

    interface View : ViperView, ILifeCycleEventsSource {
        fun showPointsInfoFragment()
        fun showTiersInfoFragment()
        fun showTiersListFragment()
        fun showWalletFragment()
        fun getScreen(): AnalyticsEvent.ScreenEnum
        override fun getArgs(): Bundle
        fun initCustomToolbar(hasBackButton: Boolean)
        override fun getContext(): Context
        /**
         * Stream of lifecycle and search-click events pushed by the view implementation.
         */
        val uiEvents: Observable<LoyaltyEvent>
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        /**
         * In LoyaltyInteractor this is true only when a locally stored guest exists and has a
         * tier.
         */
        fun areTiersEnabled(): Boolean
        fun shouldShowWallet(): Boolean
        fun isPointsEnabled(): Boolean
        fun isSupportLoyalty(): Boolean
        fun logStarted(screenEnum: AnalyticsEvent.ScreenEnum)
        fun logStopped(screenEnum: AnalyticsEvent.ScreenEnum)
        fun logSearchClick(screenEnum: AnalyticsEvent.ScreenEnum)
        /**
         * The context is handed straight to the sign-up use case.
         */
        fun attemptFirstLoginAction(context: Context)
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(presenter: ContextHolder)
        override fun detach(retainInstance: Boolean)
        fun goToSearch()
        override fun getRelatedContext(): Activity?
        override fun isContextAttached(): Boolean
    }
}
