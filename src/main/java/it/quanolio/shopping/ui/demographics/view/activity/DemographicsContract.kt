/*
 * The VIPER contract for the demographics screen ties a passive View, a Routing and an Interactor
 * together. The View exposes user actions as a stream of UiEvent and offers display, navigation
 * and validation operations. Routing leaves the screen or logs out. The Interactor loads the
 * dynamic fields, sends answers, refreshes the guest and logs analytics events. Module's companion
 * hands out the interactor and routing, using instances already held by BaseModule when present.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent

interface DemographicsContract {

    /**
     * uiEvents is typed as Observable here, so callers can only subscribe; DemographicsActivity
     * narrows it to a PublishSubject so it can emit.
     */
    interface View : ViperView {

        override fun getArgs(): Bundle?

        val uiEvents: Observable<UiEvent>

        /**
         * In DemographicsActivity this is -1 until pages are set up.
         */
        val adapterItemCount: Int

        override fun getContext(): Context

        fun setupDemographicsPages(demographics: List<DynamicField>)

        fun setupToolbar(showBackButton: Boolean)

        fun displayLogoutDialog()

        fun displayCloseDialog()

        fun hideNavigation()

        fun hideSkipButton()

        fun showSkipButton()

        fun showLoading()

        fun hideLoading()

        fun scrollToNextPage()

        fun hasRequiredFields(): Boolean

        fun validate(): Boolean

        fun isRequiredFieldAtPosition(position: Int): Boolean

        fun validateRequired(): Boolean

        fun showError(message: String, closeText: String)

        fun scrollToKey(key: String)

        fun showBottomSheetDialog()
    }

    interface Routing : ViperRxRouting<Activity> {

        fun proceedToActivity()

        fun logOut()

        override fun getRelatedContext(): Activity?

        override fun isContextAttached(): Boolean

        override fun attach(contextHolder: ContextHolder)

        override fun detach(retain: Boolean)
    }

    /**
     * Network-facing calls return Single and the logging calls return nothing.
     */
    interface Interactor : ViperRxInteractor {

        fun getDynamicDemographics(): Single<List<DynamicField>>

        fun logDemographicsClosedEvent()

        fun logDemographicsSkipQuestionEvent(questionKey: String)

        fun logDemographicsDoItLaterEvent()

        override fun attach()

        override fun detach(retain: Boolean)

        /**
         * Answers are keyed by question key, and a value may be null for an unanswered question.
         */
        fun sendDynamicDemographics(answers: Map<String, String?>): Single<Unit>

        fun refreshGuest(): Single<Unit>

        fun logGuestUpdated()
    }

    class Module {

        companion object : BaseModule<Interactor, Routing>() {

            override fun interactor(): Interactor {
                // When BaseModule holds no interactor, each call builds a new
                // DemographicsInteractor; the new instance is not stored here.
                return interactor ?: DemographicsInteractor()
            }

            override fun routing(): Routing {
                // The same fallback applies to routing: a new DemographicsRouting on each call
                // while none is held.
                return routing ?: DemographicsRouting()
            }
        }
    }
}
