/*
 * Ties together the view, interactor and routing types of the reward details screen and provides a
 * Module that hands out their instances. Each interface re-declares members from its generic
 * parent with concrete types; only the interactor adds setData, which must run before the
 * interactor loads its items. The presenter gets its interactor and routing through the Module.
 */
package it.quanolio.shopping.ui.rewards.details

import com.mateuszkoslacz.moviper.iface.view.ContextHolder

import android.app.Activity
import android.content.Context
import android.os.Bundle

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsRouting

interface RewardDetailsContract {

    /**
     * Narrows the generic details view to reward items and exposes the arguments bundle and
     * context.
     */
    interface View : ViperDetailsView<RowItem.Reward> {
        override fun getArgs(): Bundle?
        override fun getContext(): Context
    }

    /**
     * setData must be called before the list is loaded, since loading reads the stored string.
     */
    interface Interactor : IViperDetailsInteractor<RowItem.Reward> {
        override fun attach()
        override fun detach(force: Boolean)
        fun setData(serializedItems: String)
    }

    /**
     * Routing is bound to an Activity as its context type.
     */
    interface Routing : IViperDetailsRouting<Activity> {
        override fun isContextAttached(): Boolean
        override fun getRelatedContext(): Activity
        override fun attach(presenter: ContextHolder?)
        override fun detach(force: Boolean)
    }

    class Module {

        /**
         * An instance held in BaseModule is preferred. A new default one is
         * created only when that returns null.
         */
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * The fallback builds a new instance on each call and does not store it in interactor.
             */
            override fun interactor(): Interactor {
                return interactor ?: RewardDetailsInteractor()
            }

            override fun routing(): Routing {
                return routing ?: RewardDetailsRouting()
            }
        }
    }
}
