/*
 * Sets out the view, routing and interactor roles for the demographics page's Moviper module. The
 * view takes the field through setData and exposes its uiEvents. The interactor records when
 * screen tracking starts and stops. The Module companion supplies the interactor and routing,
 * using preset ones when they are set.
 */
package it.quanolio.shopping.ui.demographics.view.fragment

import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

import android.app.Activity
import android.os.Bundle

import io.reactivex.Observable

import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent

interface DemographicsFragmentContract {

    interface View : ViperView {
        fun setData(field: DynamicField?)
        val uiEvents: Observable<UiEvent>
        override fun getArgs(): Bundle?
    }

    interface Routing : ViperRxRouting<Activity>

    interface Interactor : ViperRxInteractor {
        fun logScreenViewStartEvent(field: String)
        fun logScreenViewStopEvent(field: String)
    }

    class Module {

        companion object : BaseModule<Interactor, Routing>() {

            /**
             * Returns the interactor held by the companion when it is non-null; otherwise it
             * creates a new default on each call.
             */
            override fun interactor(): Interactor =
                Module.interactor ?: DemographicsFragmentInteractor()

            override fun routing(): Routing =
                Module.routing ?: DemographicsFragmentRouting()
        }
    }

}
