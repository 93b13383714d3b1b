/*
 * Declares the VIPER roles of the shop screen and their shared module. The View sends user input
 * out through uiEvents and takes display commands back. The Interactor loads categories and shops
 * as Rx Singles and handles clicks and analytics. The Routing opens search and shop screens.
 * Module's companion gives each role its instance.
 */
package it.quanolio.shopping.ui.shops.viper

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.api.model.shop.ShopCategory
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.shops.viper.view.adapter.model.CategoryItem
import it.quanolio.shopping.util.events.AnalyticsEvent
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

interface ShopContract {

    interface View : ViperView {

        /**
         * Stream the View uses to send user input. ShopEvent implements UiEvent, so its cases can
         * travel through this stream.
         */
        val uiEvents: Observable<UiEvent>

        override fun getContext(): Context
        fun showLoading()
        fun hideLoading()
        fun showShopList(shopList: List<Shop>)
        fun showShopCategories(categories: List<CategoryItem>)
        fun updateAlertDialog(state: AlertDialogState)
        override fun getArgs(): Bundle?
        fun updateData()
        fun hideExpandAllButton()
        /**
         * Tells callers whether any category is expanded, which they can use to choose between
         * collapseAll and expandAll.
         */
        fun hasExpandedItems(): Boolean
        fun collapseAll()
        fun expandAll()
        fun showExpandedArrow()
        fun showCollapsedArrow()
    }

    interface Presenter : ViperPresenter<View> {
        override fun attachView(view: View?)
        override fun detachView(retainInstance: Boolean)
        override fun getName(): String
    }

    /**
     * Does the non-UI work. Data loads come back as Singles, so each gives one result or one
     * error.
     */
    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        fun loadShopCategories(): Single<List<ShopCategory>>

        fun getAllActiveShops(): Single<List<Shop>>
        fun handleShopClick(shop: Shop, screen: AnalyticsEvent.ScreenEnum)
        /**
         * Returns the category paired with a Boolean instead of updating the View, so the caller
         * decides what to do with the result.
         */
        fun handleShopCategoryClick(
            category: ShopCategory,
            activeSubscription: Boolean,
            screen: AnalyticsEvent.ScreenEnum
        ): Pair<ShopCategory, Boolean>

        fun logShopFollowSkipEvent()
        fun logIntroShopsSubscribed()
        fun sendSubscriptions()
        fun trackCategoryExpandEvent(category: ShopCategory, isExpanded: Boolean)
        fun trackExpandAllEvent(isExpanded: Boolean)
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(view: ContextHolder)
        override fun detach(retainInstance: Boolean)
        fun startSearch()
        /**
         * Also receives every active shop, not only the one clicked, for example the list from
         * getAllActiveShops.
         */
        fun openShop(shop: Shop, allActiveShops: List<Shop>)
        override fun isContextAttached(): Boolean
        override fun getRelatedContext(): Activity?
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor already held by BaseModule when it is non-null, and a new
             * ShopInteractor otherwise.
             */
            override fun interactor(): Interactor = interactor ?: ShopInteractor()
            /**
             * Same rule as interactor(): a non-null routing held by BaseModule is returned, and
             * otherwise a new ShopRouting is made.
             */
            override fun routing(): Routing = routing ?: ShopRouting()
        }
    }
}
