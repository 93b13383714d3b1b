/*
 * Provides the search screen's data and logging work. It fetches primary and related results from
 * the search API, and loads a tapped result by id through the use case for its type. It also turns
 * a result group into a header followed by its items for a list. Dependencies are injected lazily
 * through Koin, so each is resolved on first use. Analytics calls go to Events, and follow
 * toggling goes to the subscriptions manager.
 */
package it.quanolio.shopping.ui.search

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import android.content.Context

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.api.search.ISearchApi
import it.quanolio.shopping.api.search.model.SearchListItem
import it.quanolio.shopping.api.search.model.SearchResult
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.api.search.model.SearchSectionHeader
import it.quanolio.shopping.domain.activity.IGetActivityByIdUseCase
import it.quanolio.shopping.domain.film.IGetFilmByIdUseCase
import it.quanolio.shopping.domain.post.IGetPostByIdUseCase
import it.quanolio.shopping.domain.reward.IGetRewardByIdUseCase
import it.quanolio.shopping.domain.shop.IGetShopByIdUseCase
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum
import it.quanolio.shopping.util.events.model.Events

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchInteractor : BaseRxInteractor(), KoinComponent, SearchContract.Interactor {

    private val searchApi: ISearchApi by inject()
    private val getRewardById: IGetRewardByIdUseCase by inject()
    private val getActivityById: IGetActivityByIdUseCase by inject()
    private val getPostById: IGetPostByIdUseCase by inject()
    private val getShopById: IGetShopByIdUseCase by inject()
    private val getFilmById: IGetFilmByIdUseCase by inject()
    private val subscriptionsManager: IShopSubscriptionsManager by inject()

    /**
     * The primary endpoint yields one result, so it is wrapped in a one-element list to match the
     * related request's type.
     */
    override fun makePrimaryRequest(query: String, primaryType: String): Single<List<SearchResult>> =
        searchApi.getPrimaryResult(primaryType, query).map { listOf(it) }

    override fun makeRelatedRequest(query: String, primaryType: String): Single<List<SearchResult>> =
        searchApi.getRelatedResult(primaryType, query)

    /**
     * Only these five types are loaded; any other type, unknown included, returns an error Single
     * instead of throwing. subscribeOn applies to whichever branch is chosen.
     */
    override fun getItemFromNetwork(id: Int, type: SearchResultType): Single<out Any> =
        when (type) {
            SearchResultType.posts -> getPostById(id)
            SearchResultType.shops -> getShopById(id)
            SearchResultType.activities -> getActivityById(id)
            SearchResultType.prizes -> getRewardById(id)
            SearchResultType.films -> getFilmById(id)
            else -> Single.error<Any>(IllegalArgumentException("SEARCH TYPE NOT SUPPORTED"))
        }.subscribeOn(Schedulers.io())

    override fun makeSection(newResults: SearchResult): MutableList<SearchListItem> {
        val modelList: MutableList<SearchListItem> = mutableListOf()

        // Null, empty or unknown-group results return an empty list, so no header appears without
        // items.
        if (newResults.items.isNullOrEmpty() || newResults.group == SearchResultType.unknown) {
            return modelList
        }

        // A group with three items yields four entries: the localized header, then the items.
        modelList.add(
            SearchSectionHeader(
                QuanolioApplication.appContext.getString(newResults.group.stringRes)
            )
        )
        // items is non-null here because the earlier check returned on null.
        modelList.addAll(newResults.items!!)

        return modelList
    }

    override fun toggleShopSubscription(context: Context, id: Int, screen: ScreenEnum) =
        subscriptionsManager.toggleShopFollowing(id, screen)

    override fun logStartView(screen: ScreenEnum) = Events.startView(screen)
    /**
     * The click event records the latest query text along with the item's id and type.
     */
    override fun logResultItemClick(id: Int, type: SearchResultType, latestQuery: String) =
        Events.clickedSearchResult(id, type, latestQuery)

    override fun logStopView(screen: ScreenEnum) = Events.stopView(screen)
}
