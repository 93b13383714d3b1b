/*
 * Declares the view, interactor and routing types that the shop details presenter works with,
 * narrowing each generic details interface to Shop or Activity. Module supplies the interactor and
 * routing instances that the presenter requests.
 */
package it.quanolio.shopping.ui.shops.details

import com.mateuszkoslacz.moviper.iface.view.ContextHolder

import android.app.Activity
import android.content.Context
import android.os.Bundle

import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.base.detailsnav.ViperDetailsView
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsInteractor
import it.quanolio.shopping.ui.base.detailsnav.viper.interfaces.IViperDetailsRouting

interface ShopDetailsContract {
    interface View : ViperDetailsView<Shop> {
        override fun getContext(): Context
        override fun getArgs(): Bundle?
    }

    interface Interactor : IViperDetailsInteractor<Shop> {
        override fun attach()
        override fun detach(isFinishing: Boolean)
    }

    interface Routing : IViperDetailsRouting<Activity> {
        override fun getRelatedContext(): Activity
        override fun isContextAttached(): Boolean
        override fun attach(attachable: ContextHolder?)
        override fun detach(isFinishing: Boolean)
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the preset interactor held by BaseModule when one is set, and otherwise a
             * fresh ShopDetailsInteractor on every call; routing() follows the same rule with
             * ShopDetailsRouting.
             */
            override fun interactor(): ShopDetailsContract.Interactor {
                return interactor ?: ShopDetailsInteractor()
            }

            override fun routing(): ShopDetailsContract.Routing {
                return routing ?: ShopDetailsRouting()
            }
        }
    }
}
