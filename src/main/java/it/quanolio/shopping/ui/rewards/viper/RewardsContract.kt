package it.quanolio.shopping.ui.rewards.viper

import interactor.MviInteractor
import view.MviView
import view.RoutingParent
import routing.MviRouting

import android.app.Activity
import android.content.Context
import android.os.Bundle

import it.quanolio.shopping.ui.base.BaseModule
import relay.EventRelay

interface RewardsContract {

    interface Interactor : MviInteractor {
        override fun attach()
        override fun detach(isOrientationChange: Boolean)

        /**
         * The presenter checks this on every resume to notice sign-in or sign-out.
         */
        fun isUserLoggedIn(): Boolean
        fun shouldShowLocationDialog(): Boolean
    }

    interface View : MviView {
        fun getArgs(): Bundle
        override fun getContext(): Context

        val uiEvents: EventRelay<RewardsEvent>

        fun showLoginScreen()
        fun showRewardsScreen()
        fun showLocationPermissionDialog()
    }

    interface Routing  : MviRouting<Activity> {
        override fun attach(routingParent: RoutingParent)
        override fun detach(isOrientationChange: Boolean)

        fun isContextAttached(): Boolean

        fun getRelatedContext(): Context?
    }

    /**
     * Returns the instance held in BaseModule when it is set. Otherwise it builds a new one on
     * every call, because the result is not stored back.
     */
    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor = interactor ?: RewardsInteractor()

            override fun routing(): Routing = routing ?: RewardsRouting()
        }
    }
}
