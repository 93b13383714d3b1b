/*
 * Drives a search screen. When a view attaches, its streams for typed queries, result clicks,
 * action clicks and lifecycle events are wired to interactor calls and view updates, and each
 * subscription is registered with the base presenter. A query fires a primary request and a
 * related request together, and their results reach the main thread in primary-then-related order.
 * The fields latestQuery and hasPrimaryResult are shared by the query pipeline, its error handler
 * and the click pipeline. This lets an empty or failed related request show "no results" only when
 * no primary section was displayed.
 */
package it.quanolio.shopping.ui.search

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.api.search.model.SearchListItem
import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.ui.search.error.SearchRelatedRequestError
import it.quanolio.shopping.util.subscribeSafe
import java.util.concurrent.TimeUnit
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchPresenter :
    BaseRxPresenter<SearchContract.View, SearchContract.Interactor, SearchContract.Routing>(),
    ViperPresenter<SearchContract.View>, KoinComponent {

    /**
     * Last non-blank query sent to the interactor; used in the no-results text and as the label
     * when a result click is logged.
     */
    private var latestQuery = ""
    /**
     * Reset for each new query and set once a non-empty primary section is displayed; it
     * suppresses the no-results info for related failures or empty related lists.
     */
    private var hasPrimaryResult = false

    override fun attachView(view: SearchContract.View?) {
        if (view != null) {
            // Queries shorter than two characters become "", so typing "a" clears the list and
            // shows the empty-query info instead of searching. Because of retry further down, an
            // error resubscribes to the whole chain, so later typing still triggers searches.
            searchQueryChange(view)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.map { if (it.length < 2) "" else it }
                ?.doOnNext { view.clearAllItems() }
                ?.filter { query ->
                    (!query.isBlank()).also { shouldDo ->
                        if (query.isBlank()) {
                            view.showEmptyQueryInfo()
                        }
                    }
                }
                ?.doOnNext { searchQuery ->
                    latestQuery = searchQuery
                    // Cleared before each request so that a primary result from an earlier query
                    // cannot hide the no-results info for this one.
                    hasPrimaryResult = false
                    view.hideInfoTexts()
                    view.showLoading(true)
                }
                ?.observeOn(Schedulers.io())
                ?.switchMap { query ->
                    val primaryRequestObservable = interactor.makePrimaryRequest(
                        query = query,
                        primarySearchType = view.primarySearchType
                    ).toObservable()
                    // Related failures are wrapped in SearchRelatedRequestError so the error
                    // handler can tell them apart from primary failures. Results whose group is
                    // unknown are dropped, which can leave an empty list.
                    val relatedRequestObservable = interactor.makeRelatedRequest(
                        query = query,
                        primarySearchType = view.primarySearchType
                    )
                        .onErrorResumeNext { throwable: Throwable ->
                            //pass this error down to display it only if there is no primary result
                            Single.error(SearchRelatedRequestError(throwable))
                        }
                        .map { searchResults ->
                            searchResults.filter { result ->
                                result.group != SearchResultType.unknown
                            }
                        }
                        .toObservable()

                    // switchMap disposes the pair still running for an older query. Both requests
                    // are subscribed at once, but the primary emission is delivered first. Errors
                    // are held until both finish, and when both fail they arrive as a
                    // CompositeException.
                    Observable.concatArrayEagerDelayError(
                        primaryRequestObservable,
                        relatedRequestObservable
                    )
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnError { error ->
                    showErrorDialog(error)
                    // Both requests failed, so nothing was shown for this query.
                    if (error is CompositeException) {
                        view.showLoading(false)
                        view.showNoResultsInfo(latestQuery)
                    } else if (error is SearchRelatedRequestError) {
                        view.showLoading(false)
                        // A primary section is already on screen, so a failed related request only
                        // stops the loading indicator.
                        if (hasPrimaryResult) return@doOnError
                        view.showNoResultsInfo(latestQuery)
                    }
                }?.retry()
                ?.subscribe {
                    if (it.isNotEmpty()) {
                        // A list whose first group name matches the view's primarySearchType is
                        // taken as the primary response; any other non-empty list is rendered as
                        // related sections.
                        if (it[0].group.name == view.primarySearchType) {
                            if (it[0].items.isNotEmpty()) {
                                hasPrimaryResult = true
                                view.displayPrimaryResponse(interactor.makeSection(it[0]))
                                view.hideInfoTexts()
                            }
                        } else {
                            view.showLoading(false)
                            val sections = mutableListOf<SearchListItem>()
                            // Each result group is expanded by the interactor into section items
                            // and flattened into one list.
                            it.forEach { result -> sections.addAll(interactor.makeSection(result)) }
                            view.displayRelatedResponse(sections)
                        }
                    } else {
                        view.showLoading(false)
                        // An empty list, for example related results that were all of unknown
                        // type, counts as no results only when no primary section is shown.
                        if (hasPrimaryResult) return@subscribe

                        view.showNoResultsInfo(latestQuery)
                    }
                }.also {
                    addSubscription(it)
                }

            addSubscription(
                view.clearTextClicked.subscribeSafe {
                    view.clearSearchText()
                }
            )

            // Clicks on unknown-type items are ignored. For other items, the click is logged and
            // the item is fetched on the io scheduler. Routing to details happens in doOnSuccess,
            // before the switch back to the main thread.
            view.itemClicked.filter { it.type != SearchResultType.unknown }
                .doOnNext {
                view.updateProgressDialog(ProgressDialogState.Shown)
            }.observeOn(Schedulers.io())
                .flatMapSingle { item ->
                    interactor.logResultItemClick(
                        itemId = item.id,
                        resultType = item.type,
                        label = latestQuery
                    )
                    interactor.getItemFromNetwork(
                        itemId = item.id,
                        type = item.type
                    ).doOnSuccess { itemFromNetwork ->
                        routing.goToDetails(
                            type = item.type,
                            itemId = item.id,
                            obj = itemFromNetwork
                        )
                    }
                }.observeOn(AndroidSchedulers.mainThread())
                .doOnError { error ->
                    view.updateProgressDialog(Dismissed)
                    // retry resubscribes to itemClicked after an error, so later clicks keep
                    // working once the dialog is shown.
                    showErrorDialog(error)
                }
                .retry()
                .subscribeSafe {
                    view.updateProgressDialog(Dismissed)
                }.also { addSubscription(it) }

            view.itemActionClicked.subscribeSafe {
                when (it.type) {
                    // Only shop items react to the action click, by toggling the subscription; all
                    // other types do nothing.
                    SearchResultType.shops -> interactor.toggleShopSubscription(view.context, it.id, view.screen)
                    else -> {}
                }
            }.also { addSubscription(it) }

            view.onStartCalled.subscribeSafe {
                interactor.logStartView(screenEnum = view.screen)
            }.also { addSubscription(it) }

            view.onStopCalled.subscribeSafe {
                interactor.logStopView(screenEnum = view.screen)
            }.also { addSubscription(it) }
        }

        // The base presenter is attached only after all subscriptions have been created.
        super.attachView(view)
    }

    /**
     * Clear-button visibility follows the raw text on every change. The query itself is debounced
     * by 300 ms, trimmed and de-duplicated, so "ab " followed by "ab" yields a single search.
     */
    private fun searchQueryChange(view: SearchContract.View?): Observable<String>? =
        view?.searchTextChanged?.doOnNext {
            if (it.isNotEmpty()) view.showClearTextButton()
            else view.hideClearTextButton()
        }
            ?.debounce(300, TimeUnit.MILLISECONDS)
            ?.map { it.trim() }
            ?.distinctUntilChanged()

    // resolved lazily from the root Koin scope on first use
    private val getString: IGetStringUseCase by inject()

    /**
     * The title and button label come from string resources, and the message comes from
     * getNetworkError applied to the throwable.
     */
    private fun showErrorDialog(error: Throwable) {
        view?.updateAlertDialog(
            AlertDialogState.Shown(
                dialogType = SearchDialogs.ERROR,
                positiveButtonConfig = DialogButtonConfig.Shown(getString(R.string.ok)),
                title = getString(R.string.error),
                message = error.getNetworkError().message
            )
        )
    }

    /**
     * The interactor and routing are both obtained from SearchContract.Module.
     */
    override fun createInteractor(): SearchContract.Interactor = SearchContract.Module.interactor()

    override fun createRouting(): SearchContract.Routing = SearchContract.Module.routing()
}
