/*
 * Defines the VIPER contract for the rows screen. The View renders a RowsState and emits UI
 * events. The Interactor loads rows from cache or from the web, checks login state and logs
 * clicks. The Routing opens detail, list and sign-in screens. The Module companion supplies the
 * interactor and routing from BaseModule.
 */
package it.quanolio.shopping.ui.rows

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

import com.mateuszkoslacz.moviper.iface.view.ViperView

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.manager.cache.CacheData
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.rows.common.SeeAllDataUrls
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.ui.rows.state.RowsState

interface RowsContract {

    interface View : ViperView, HomeTabVisibilityEventsSource {
        val uiEvents: Observable<UiEvent>

        fun setState(state: RowsState)
        fun showInitialLoadingSpinner(visible: Boolean)
        fun showGoToSignInDialog()
    }

    interface Interactor : ViperRxInteractor, RowsVisibilityEventsLogger {
        /**
         * Cache reads return CacheData synchronously, while the web variants return a Single. So
         * cached rows are available at once, and web rows arrive asynchronously.
         */
        fun getInitialDataFromCache(rowsDataUrlBundle: RowsDataUrlBundle): CacheData<List<Row>>
        fun getInitialDataFromWeb(rowsDataUrlBundle: RowsDataUrlBundle): Single<List<Row>>
        fun getListRowsDataFromCache(rowsDataUrlBundle: RowsDataUrlBundle): CacheData<List<Row>>
        /**
         * The rows parameter is typed as Row.List, so only list rows can be passed for fetching
         * their data.
         */
        fun getListRowsDataFromWeb(
            rowsDataUrlBundle: RowsDataUrlBundle,
            rows: List<Row.List>
        ): Single<List<Row>>

        fun isUserLoggedIn(): Boolean
        fun logSeeAllClicked(rowDetails: Row)
        fun logRowItemClicked(logItemData: RowItem, row: Row)
    }

    interface Routing : ViperRxRouting<Activity> {
        fun goToSeeAllList(
            screen: VerticalListScreen,
            content: SeeAllDataUrls,
            title: String,
            showSearchButton: Boolean
        )

        fun goToCompetitionDetails(competitionId: Int, items: List<RowItem.Competition>)
        /**
         * Vouchers are routed by id with an IntArray of ids, unlike the other detail routes, which
         * receive the item objects to scroll through.
         */
        fun goToVoucherDetail(voucherToShowId: Int, vouchersIds: IntArray)
        fun goToRewardDetails(rewardToShowId: Int, rewardsToScrollItems: List<RowItem.Reward>)
        fun goToGameDetails(gameToOpen: RowItem.Game)
        fun goToPostDetails(postToShowId: Int, postsToScrollItems: List<RowItem.Post>)
        fun goToActivityDetails(activityToShowId: Int, activitiesToScrollItems: List<RowItem.Activity>)
        fun goToFilmDetails(movieUrl: String)
        fun goToFollowShopsList(
            rowId: Int,
            rowTitle: String,
            rowType: RowType
        )
        fun goToSignIn()
    }

    class Module {
        /**
         * When BaseModule already holds an interactor or routing, that instance is returned.
         * Otherwise each call constructs a new RowsInteractor or RowsRouting, and it is not stored
         * here.
         */
        companion object : BaseModule<Interactor, Routing>() {

            override fun interactor(): Interactor = interactor ?: RowsInteractor()

            override fun routing(): Routing = routing ?: RowsRouting()
        }
    }
}
