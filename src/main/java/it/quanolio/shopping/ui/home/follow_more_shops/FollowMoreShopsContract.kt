/*
 * Declares the VIPER contract for the follow-more-shops screen. The passive View renders shops,
 * dialogs and loading and emits UiEvents. The Interactor loads a row's shops and logs the screen's
 * start and stop. The Routing opens search or shop details, or finishes the activity. Module's
 * companion supplies the interactor and routing implementations through BaseModule.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent

interface FollowMoreShopsContract {
    /**
     * getUiEvents carries the view's input events, and the remaining methods are commands the view
     * carries out.
     */
    interface View : ViperView {
        fun getUiEvents(): Observable<UiEvent>
        fun setupList(rowTitle: String)
        fun showShops(shops: List<Shop>)
        fun updateAlertDialog(state: AlertDialogState)
        fun configToolbarWithTitle(rowTitle: String)
        fun hideLoading()
        fun showLoading()
        override fun getArgs(): Bundle?
        override fun getContext(): Context
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        fun logScreenStartEvent()
        /**
         * Being a Single, it emits the row's whole list once or fails with an error.
         */
        fun getShops(rowId: Int): Single<List<Shop>>
        /**
         * Its parameters match the rowType and rowId fields the activity sends in its OnStop
         * event.
         */
        fun logScreenStopEvent(rowType: RowType, rowId: Int)
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(host: ContextHolder)
        override fun detach(retainInstance: Boolean)
        fun goToSearch()
        fun openDetailsOrShopPosts(shopInfo: Shop, shops: List<Shop>)
        fun finishActivity()
        override fun isContextAttached(): Boolean
        override fun getRelatedContext(): Activity?
    }

    class Module {
        // Uses the configured implementations if set, otherwise the default ones.
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * When none is configured, each call returns a new FollowMoreShopsInteractor rather
             * than a shared one, and routing() behaves the same way.
             */
            override fun interactor(): Interactor = interactor ?: FollowMoreShopsInteractor()

            override fun routing(): Routing = routing ?: FollowMoreShopsRouter()
        }
    }
}
