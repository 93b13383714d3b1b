/*
 * Declares the view, interactor and routing contracts of the tier list screen, plus a module that
 * hands out its interactor and routing. The view exposes a stream of UI events and shows the
 * items, an error or a loading state. The interactor loads the tiers as a Single, and the routing
 * opens a tier's details by id. The module returns an instance held by BaseModule when one is set,
 * and otherwise a new default implementation.
 */
package it.quanolio.shopping.ui.tiers.list

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.tiers.model.TiersListModel
import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

interface TierListContract {

    interface View : ViperView {

        val uiEvents: Observable<TierListEvent>

        override fun getArgs(): Bundle?

        override fun getContext(): Context

        fun showTierItems(items: List<TiersListModel>)

        fun showError()

        fun showLoading()

    }

    interface Interactor : ViperRxInteractor {

        override fun attach()

        override fun detach(retainInstance: Boolean)

        /**
         * As a Single, it emits the whole list once or fails with an error.
         */
        fun loadTiers(): Single<List<TiersListModel>>

    }

    interface Routing : ViperRxRouting<Activity> {

        override fun attach(view: ContextHolder)

        override fun detach(retainInstance: Boolean)

        override fun getRelatedContext(): Activity?

        fun goToDetails(tierId: Int)

        override fun isContextAttached(): Boolean

    }

    class Module {

        companion object : BaseModule<Interactor, Routing>() {

            /**
             * Builds a new TierListInteractor on every call while none is preset, so two calls
             * don't share an instance.
             */
            override fun interactor(): Interactor {
                val interactor = this.interactor
                return interactor ?: TierListInteractor()
            }

            /**
             * Behaves the same way as interactor(): a preset routing wins, and otherwise each call
             * gets a new TierListRouting.
             */
            override fun routing(): Routing {
                val routing = this.routing
                return routing ?: TierListRouting()
            }

        }

    }

}
