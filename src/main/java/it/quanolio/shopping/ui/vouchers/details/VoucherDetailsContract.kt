/*
 * Fixes the shared VIPER details interfaces to Voucher, and the routing to Activity. The Module
 * companion is where the presenter gets its interactor and routing.
 */
package it.quanolio.shopping.ui.vouchers.details

import com.mateuszkoslacz.moviper.iface.view.ContextHolder

import android.app.Activity
import android.content.Context
import android.os.Bundle

import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsRouting

interface VoucherDetailsContract {

    interface Interactor : IViperDetailsInteractor<Voucher> {
        override fun attach()
        override fun detach(keepState: Boolean)
    }

    interface Routing : IViperDetailsRouting<Activity> {
        override fun attach(presenter: ContextHolder?)
        override fun detach(keepState: Boolean)
        override fun getRelatedContext(): Activity
        override fun isContextAttached(): Boolean
    }

    interface View : ViperDetailsView<Voucher> {
        override fun getArgs(): Bundle?
        override fun getContext(): Context
    }

    /**
     * Module has no members of its own; callers use its companion directly, as
     * Module.interactor().
     */
    class Module {
        /**
         * Each call returns what BaseModule holds, and creates a new default
         * instance when that is null.
         */
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * When BaseModule holds an interactor, every caller gets that same object. Otherwise
             * each call builds a separate instance, so two presenters share nothing.
             */
            override fun interactor(): Interactor = interactor ?: VoucherDetailsInteractor()
            override fun routing(): Routing = routing ?: VoucherDetailsRouting()
        }
    }
}
