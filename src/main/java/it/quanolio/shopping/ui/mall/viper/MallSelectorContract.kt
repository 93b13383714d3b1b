/*
 * Declares the parts of the mall selector screen and how they meet. The View sends user events out
 * through viewEvents and takes display commands. The Interactor supplies the mall list, the
 * current selection, analytics calls and the mall switch. The Routing can dismiss the screen.
 * Module hands out the interactor and routing.
 */
package it.quanolio.shopping.ui.mall.viper

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.model.organization.Organization
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.mall.MallSelectorViewEvents
import it.quanolio.shopping.ui.mall.adapter.MallSelectorItem
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsSource
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder

interface MallSelectorContract {

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * An instance already held by BaseModule wins; otherwise each call returns a new
             * MallSelectorInteractor, and nothing is cached here. routing() follows the same rule.
             */
            override fun interactor(): Interactor = interactor ?: MallSelectorInteractor()

            override fun routing(): Routing = routing ?: MallSelectorRouting()
        }
    }

    interface View : ViperView, ILifeCycleEventsSource {
        override fun getContext(): Context
        override fun getArgs(): Bundle
        /**
         * This is the stream the other side subscribes to for clicks; the activity backs it with a
         * subject.
         */
        val viewEvents: Observable<MallSelectorViewEvents>
        fun showLoadingDialog()
        fun hideLoadingDialog()
        fun showErrorDialog(message: String)
        fun showInfoModal(show: Boolean)
        fun showMallList(malls: List<MallSelectorItem>)

    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        /**
         * In MallSelectorInteractor each read builds a new Single from the API, so each subscriber
         * triggers its own request.
         */
        val malls: Single<List<Organization>>
        fun isMallSelected(mallId: Int): Boolean
        fun hasSelectedMall(): Boolean
        fun logStartView()
        fun logStopView()
        fun logMallSelected()
        /**
         * Completes or fails once the switch to the given mall id finishes.
         */
        fun selectMall(mallId: Int): Completable
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(viewContext: ContextHolder)
        override fun detach(retainInstance: Boolean)
        override fun isContextAttached(): Boolean
        override fun getRelatedContext(): Activity?
        fun dismiss()
    }
}
