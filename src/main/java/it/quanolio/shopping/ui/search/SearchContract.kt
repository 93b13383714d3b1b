/*
 * Declares the contract between the search screen's view, interactor and routing, and a module
 * that supplies the interactor and routing. The View exposes user events as Observables and takes
 * display commands; it also extends SearchListClickListener, so list clicks reach it directly. The
 * Interactor runs the primary and related searches as Singles, turns each SearchResult into list
 * items, logs analytics and fetches a single item. The Routing opens a detail screen for a result
 * type and item id.
 */
package it.quanolio.shopping.ui.search

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor

import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.view.ContextHolder

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.Single

import it.quanolio.shopping.api.search.model.SearchListItem
import it.quanolio.shopping.api.search.model.SearchResult
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.search.adapter.common.SearchListClickListener
import it.quanolio.shopping.util.events.AnalyticsEvent

interface SearchContract {

    /**
     * getArgs and getContext are redeclared from ViperView so that implementers have to provide
     * non-null values.
     */
    interface View : ViperView, SearchListClickListener {
        override fun getArgs(): Bundle
        override fun getContext(): Context
        val itemClicked: Observable<SearchSectionItem>
        val itemActionClicked: Observable<SearchSectionItem>
        val searchTextChanged: Observable<String>
        val clearTextClicked: Observable<Unit>
        val primarySearchType: String
        val screen: AnalyticsEvent.ScreenEnum
        val onStartCalled: Observable<Int>
        val onStopCalled: Observable<Int>

        fun clearAllItems()
        fun clearSearchText()
        fun displayPrimaryResponse(newSection: List<SearchListItem>)
        fun displayRelatedResponse(newSections: List<SearchListItem>)
        fun hideClearTextButton()
        fun hideInfoTexts()
        fun showClearTextButton()
        fun showEmptyQueryInfo()
        fun showLoading(isLoading: Boolean)
        fun showNoResultsInfo(currentQuery: String)
        fun updateAlertDialog(state: AlertDialogState)
        fun updateProgressDialog(state: ProgressDialogState)
    }

    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(isFinishing: Boolean)
        /**
         * Primary and related searches take the same query and primary type; each emits the whole
         * result list once or fails.
         */
        fun makePrimaryRequest(query: String, primarySearchType: String): Single<List<SearchResult>>
        fun makeRelatedRequest(query: String, primarySearchType: String): Single<List<SearchResult>>
        /**
         * Converts one result into the rows shown for it, for example a header row followed by its
         * items.
         */
        fun makeSection(result: SearchResult): List<SearchListItem>
        fun logStartView(screenEnum: AnalyticsEvent.ScreenEnum)
        fun logStopView(screenEnum: AnalyticsEvent.ScreenEnum)
        fun logResultItemClick(itemId: Int, resultType: SearchResultType, label: String)
        /**
         * The item's type is known only at runtime, so the Single emits it as Any.
         */
        fun getItemFromNetwork(itemId: Int, type: SearchResultType): Single<out Any>
        fun toggleShopSubscription(context: Context, itemId: Int, reference: AnalyticsEvent.ScreenEnum)
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(host: ContextHolder)
        override fun detach(isFinishing: Boolean)
        override fun getRelatedContext(): Activity?
        override fun isContextAttached(): Boolean
        /**
         * obj defaults to null, so a caller can navigate with only a type and id.
         */
        fun goToDetails(type: SearchResultType, itemId: Int, obj: Any? = null)
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the inherited interactor value when it is set, otherwise a new
             * SearchInteractor; that new instance is not stored, so every call made while the
             * value is null creates another one.
             */
            override fun interactor(): Interactor {
                return interactor ?: SearchInteractor()
            }

            /**
             * Same rule as interactor(): the set routing value when there is one, otherwise a new
             * SearchRouting on each call.
             */
            override fun routing(): Routing {
                return routing ?: SearchRouting()
            }
        }
    }
}
