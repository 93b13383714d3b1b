/*
 * Defines the contract that ties together the VIPER parts of the sign-in and sign-up screen. The
 * View takes paging, loading and error commands and exposes uiEvents as its outgoing channel. The
 * Interactor reports login, demographics and data-sharing results through Rx types. The Routing
 * handles back navigation and the move to the next activity. Module supplies the interactor and
 * routing for the screen.
 */
package it.quanolio.shopping.ui.signup.holder

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.api.model.organization.Organization
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder

interface SignInSignUpActivityContract {

    interface View : ViperView {

        fun hideLoading()

        fun hideBottomNavigation()

        fun scrollToNextPage()

        fun setupFacebookSignInFlowHasPhoneNumber()

        fun setupFacebookSignInFlowNoPhoneNumber()

        fun setupSingInFlow(withPhoneNumber: Boolean)

        fun setupSingUpFlow(withPhoneNumber: Boolean)

        fun showError(errorMessage: String)

        fun showLoading()

        fun addPhoneNumber()

        /**
         * Returns the number of pages, not the index of the last one.
         */
        fun getLastPage(): Int

        override fun getContext(): Context

        override fun getArgs(): Bundle?

        val uiEvents: Observable<UiEvent>
    }

    interface Interactor : ViperRxInteractor {

        override fun attach()

        override fun detach(retainInstance: Boolean)

        fun logLoggedIn()

        fun checkDemographics(): Single<Boolean>

        fun updateUserDataSharingPreferences(): Completable

        fun getOrganization(): Organization
    }

    interface Routing : ViperRxRouting<Activity> {

        override fun attach(view: ContextHolder)

        override fun detach(retainInstance: Boolean)

        override fun getRelatedContext(): Activity?

        fun handleBackNavigation()

        override fun isContextAttached(): Boolean

        fun proceedToActivity(shouldStartDemographics: Boolean)
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor BaseModule already holds, or else a new instance that is not
             * stored back, so each call made while none is held builds a fresh one.
             */
            override fun interactor(): Interactor {
                val interactor: Interactor? = this.interactor
                return interactor ?: SignInSignUpActivityInteractor()
            }

            /**
             * Uses the same fallback as interactor(): a held routing is returned, otherwise a new
             * one is built on each call.
             */
            override fun routing(): Routing {
                val routing: Routing? = this.routing
                return routing ?: SignInSignUpActivityRouting()
            }
        }
    }
}
