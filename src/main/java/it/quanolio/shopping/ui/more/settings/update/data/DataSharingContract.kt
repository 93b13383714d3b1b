/*
 * Defines the VIPER contract for the third-party data sharing settings screen. The view exposes a
 * stream of UI events and accepts state updates. The interactor wraps the guest update, the
 * consent text, and the tracking and analytics calls. Module supplies the interactor and routing.
 */
package it.quanolio.shopping.ui.more.settings.update.data

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

import com.mateuszkoslacz.moviper.iface.view.ViperView

interface DataSharingContract {
    interface View: ViperView {
        override fun getArgs(): Bundle

        override fun getContext(): Context

        val uiEvents: Observable<UiEvent>

        fun setState(state: DataSharingState)
    }
    interface Interactor: ViperRxInteractor {
        val dataSharingText: String

        fun sendData(value: Boolean): Single<Guest>
        fun enableTracking()
        fun disableTracking()
        fun logClickEvent(newState: Boolean)
        fun startScreenTracking()
        fun stopScreenTracking()
        fun isSharingDataEnabled(): Single<Boolean>
    }
    interface Routing : ViperRxRouting<Activity> {
        override fun getRelatedContext(): Activity?
        override fun isContextAttached(): Boolean
    }

    /**
     * Creates basic modules instances for the current screen
     */
    class Module {
        /**
         * Both factories return the instance already held by BaseModule when one is set, and
         * otherwise build a new DataSharingInteractor or DataSharingRouting on each call.
         */
        companion object : BaseModule<Interactor, Routing>() {
            override fun interactor(): Interactor = super.interactor ?: DataSharingInteractor()
            override fun routing(): Routing = super.routing ?: DataSharingRouting()
        }
    }
}
