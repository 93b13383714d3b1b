package it.quanolio.shopping.ui.tiers.list

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.tiers.model.TiersListModel

interface TierListContract {

    /**
     * The presenter reads user input only through uiEvents.
     */
    interface View : P2.b_2 {

        val uiEvents: Observable<TierListEvent>

        fun getArgs(): Bundle?

        override fun getContext(): Context

        fun showTierItems(items: List<TiersListModel>)

        fun showError()

        fun showLoading()

    }

    interface Interactor : K2.b_2 {

        override fun attach()

        override fun detach(retainInstance: Boolean)

        fun loadTiers(): Single<List<TiersListModel>>

    }

    interface Routing : O2.b_2<Activity> {

        override fun attach(view: P2.a_2)

        override fun detach(retainInstance: Boolean)

        override fun getRelatedContext(): Context?

        fun goToDetails(tierId: Int)

        override fun isContextAttached(): Boolean

    }

    class Module {

        companion object : BaseModule<Interactor, Routing>() {

            /**
             * Returns the interactor held by BaseModule if one is set; otherwise a new
             * TierListInteractor on every call.
             */
            override fun interactor(): Interactor {
                // Copied into a local so the null check and the return see the same value.
                val interactor = this.interactor
                return interactor ?: TierListInteractor()
            }

            override fun routing(): Routing {
                val routing = this.routing
                // Same rule as interactor(): the held routing, otherwise a new instance per call.
                return routing ?: TierListRouting()
            }

        }

    }

}
