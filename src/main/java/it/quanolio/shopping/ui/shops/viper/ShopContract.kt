package it.quanolio.shopping.ui.shops.viper

import K2.b_2
import L2.a_2
import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.n_2
import io.reactivex.w_2
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.api.model.shop.ShopCategory
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.shops.viper.view.adapter.model.CategoryItem
import it.quanolio.shopping.util.events.AnalyticsEvent
import s2.c_2

interface ShopContract {

    interface View : P2.b_2 {

        val uiEvents: n_2<UiEvent>

        override fun getContext(): Context
        fun showLoading()
        fun hideLoading()
        fun showShopList(shopList: List<Shop>)
        fun showShopCategories(categories: List<CategoryItem>)
        fun updateAlertDialog(state: AlertDialogState)
        /**
         * May be null when the screen was opened without arguments.
         */
        val args: Bundle?
        fun updateData()
        fun hideExpandAllButton()
        fun hasExpandedItems(): Boolean
        fun collapseAll()
        fun expandAll()
        fun showExpandedArrow()
        fun showCollapsedArrow()
    }

    interface Presenter : a_2 {
        override fun attachView(view: c_2)
        override fun detachView(retainInstance: Boolean)
        override fun getName(): String
    }

    interface Interactor : b_2 {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        fun loadShopCategories(): w_2<List<ShopCategory>>

        fun getAllActiveShops(): w_2<List<Shop>>
        fun handleShopClick(shop: Shop, screen: AnalyticsEvent.ScreenEnum)
        /**
         * Returns the category together with a flag so the caller gets both values from one call.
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

    interface Routing : O2.b_2<Activity> {
        override fun attach(view: P2.a_2)
        override fun detach(retainInstance: Boolean)
        fun startSearch()
        /**
         * The full active-shop list is passed along with the clicked shop, not just the one shop.
         */
        fun openShop(shop: Shop, allActiveShops: List<Shop>)
        fun isContextAttached(): Boolean
        /**
         * Nullable, so callers must cope with having no context.
         */
        fun getRelatedContext(): Context?
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the held interactor if one is set, otherwise a new ShopInteractor. This
             * getter does not store the new instance itself.
             */
            override fun interactor(): Interactor = interactor ?: ShopInteractor()
            /**
             * Same fallback as the interactor: a new ShopRouting each call while none is held.
             */
            override fun routing(): Routing = routing ?: ShopRouting()
        }
    }
}
