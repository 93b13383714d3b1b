/*
 * Defines the VIPER contract for the rewards screen. The interactor answers login and
 * location-dialog questions, and the view exposes a stream of UI events plus three screen
 * switches. The routing only restates library members. Module supplies the interactor and routing
 * that the presenter asks for, and creates new ones when BaseModule holds none.
 */
package it.quanolio.shopping.ui.rewards.viper

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

import android.app.Activity
import android.content.Context
import android.os.Bundle

import it.quanolio.shopping.ui.base.BaseModule
import io.reactivex.subjects.PublishSubject

interface RewardsContract {

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(isOrientationChange: Boolean)

        fun isUserLoggedIn(): Boolean
        fun shouldShowLocationDialog(): Boolean
    }

    interface View : ViperView {
        override fun getArgs(): Bundle
        override fun getContext(): Context

        /**
         * A PublishSubject delivers only events sent after a subscriber attaches, so earlier
         * events are lost.
         */
        val uiEvents: PublishSubject<RewardsEvent>

        fun showLoginScreen()
        fun showRewardsScreen()
        fun showLocationPermissionDialog()
    }

    interface Routing  : ViperRxRouting<Activity> {
        override fun attach(routingParent: ContextHolder)
        override fun detach(isOrientationChange: Boolean)

        override fun isContextAttached(): Boolean

        override fun getRelatedContext(): Activity?
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the held interactor if one is set, otherwise a new RewardsInteractor on
             * every call, since nothing here stores it.
             */
            override fun interactor(): Interactor = interactor ?: RewardsInteractor()

            override fun routing(): Routing = routing ?: RewardsRouting()
        }
    }
}
