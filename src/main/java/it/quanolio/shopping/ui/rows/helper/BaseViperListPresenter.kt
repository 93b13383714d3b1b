/*
 * Drives a list screen from the view's event stream. A load or retry event starts a fetch on an IO
 * thread, which first shows placeholder rows and then shows the loaded items or an error or
 * timeout state. Each state is rendered on the main thread through setState. A timer runs beside
 * each fetch and shows a "taking longer" toast if the fetch is still running after eight seconds.
 * Subclasses supply the fetch, click handling, interactor and routing, and the base class wires
 * three subscriptions when the view attaches.
 */
package it.quanolio.shopping.ui.rows.helper

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

import timber.log.Timber

import io.reactivex.schedulers.Schedulers

import io.reactivex.android.schedulers.AndroidSchedulers

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter

import io.reactivex.Observable

import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.ListFragmentData
import it.quanolio.shopping.ui.rows.common.ListState
import it.quanolio.shopping.util.exhaustive
import it.quanolio.shopping.util.subscribeSafe

import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

abstract class BaseViperListPresenter<DataType : Any, ViewType : ViperEpoxyListView<DataType>, InteractorType : ViperEpoxyListInteractor<DataType>, RoutingType : ViperRxRouting<*>> : BaseRxPresenter<ViewType, InteractorType, RoutingType>(), IEpoxyListVisibilityLogger<DataType> by EpoxyListVisibilityLogger() {

    // region properties
    open val loadDataEventType: Class<out AllListUiEvents.ListUiEventsWithData> = AllListUiEvents.ExtrasReceived::class.java
    // endregion

    // region methods
    private fun getData(data: ListFragmentData): () -> Observable<ListState> {
        // The lambda builds a new observable for each load. onErrorReturn turns a failure into a
        // single final state, so one failed fetch does not end the outer event subscription. For
        // example, a SocketTimeoutException becomes TimeOutState.
        return {
            getData(data.dataUrls.dataUrl, data.dataUrls.extraDataUrl)
                .subscribeOn(Schedulers.io())
                .map<ListState> { ListState.DataLoadedState(it.map { data -> Loadable.Data(data) }) }
                .startWith(ListState.InitialDataLoadedState(getLoadingObjects()))
                .onErrorReturn {
                    if (it is SocketTimeoutException) {
                        ListState.TimeOutState
                    } else {
                        ListState.ErrorState(it)
                    }
                }
        }
    }

    private fun getDataWithTimeOut(getter: () -> Observable<ListState>): Observable<ListState> {
        // The delay reuses LOADING_ITEMS_COUNT as seconds, so it is 8 seconds.
        val takingLonger = Observable
            .timer(LOADING_ITEMS_COUNT.toLong(), TimeUnit.SECONDS)
            .map { ListState.TakingLongerState }

        // Terminate is appended only after the fetch completes, and it marks where the merged
        // stream must stop.
        val timeOut = getter()
            .concatWith(Observable.just(ListState.Terminate))

        // takeWhile stops the merged stream at Terminate, which also disposes the pending timer. A
        // 3-second fetch never shows the toast. A 10-second fetch emits TakingLongerState at 8
        // seconds and its data at 10. Terminate itself never reaches setState.
        return Observable
            .merge(takingLonger, timeOut)
            .takeWhile { it !is ListState.Terminate }
    }

    // Subscribed at once, not on another thread: the view emits ExtrasReceived right after it
    // attaches, and the subject keeps no event for a subscriber that comes later.
    private fun loadData(uiEvents: Observable<AllListUiEvents>) = uiEvents
        .ofType(loadDataEventType)
        .observeOn(Schedulers.io())
        .doOnNext {
            // The visibility logger is set up again for each load, using that event's list type.
            val view = getView()
            if (view != null) {
                view.initVisibilityLogger(interactor, it.data.listType)
            }
        }
        .flatMap {
            // With flatMap, an earlier load keeps running when a new event arrives, so overlapping
            // loads each deliver their own states.
            getDataWithTimeOut(getData(it.data))
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafe { setState(it) }

    private fun itemClicked(uiEvents: Observable<AllListUiEvents>) = uiEvents
        .ofType(AllListUiEvents.ItemClicked::class.java)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafe { handleItemClick((it.item as Loadable.Data<DataType>).data) }

    private fun tryAgainClicked(uiEvents: Observable<AllListUiEvents>) = uiEvents
        .ofType(AllListUiEvents.TryAgainClicked::class.java)
        .subscribeOn(Schedulers.io())
        .doOnNext {
            val view = getView()
            if (view != null) {
                view.initVisibilityLogger(interactor, it.data.listType)
            }
        }
        .flatMap {
            getDataWithTimeOut(getData(it.data))
                .startWith(ListState.ClearToast)
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafe { setState(it) }

    private fun setState(state: ListState) {
        when (state) {
            is ListState.DataLoadedState<*> -> {
                // Loaded data replaces the placeholders and removes any "taking longer" toast.
                getView()?.hideToastAndClearQueue()

                showItems(state.data as List<Loadable.Data<DataType>>)
            }
            is ListState.InitialDataLoadedState<*> -> showItems(state.data as List<Loadable.LoadingObject<DataType>>)
            is ListState.ErrorState -> {
                getView()?.hideToastAndClearQueue()

                // The throwable is converted to a title and message, and both are shown in the
                // dialog.
                getView()?.showErrorDialog(state.error.getNetworkError().title, state.error.getNetworkError().message)

                Timber.d(state.error, "an error occurred")
            }
            ListState.TakingLongerState -> {
                getView()?.hideToastAndClearQueue()

                getView()?.showItsTakingLongerToast()
            }
            ListState.TimeOutState -> {
                getView()?.hideToastAndClearQueue()

                getView()?.showTimeOutDialogToast()
            }
            ListState.ClearToast -> getView()?.hideToastAndClearQueue()
            // This branch is needed because exhaustive requires every case, but takeWhile has
            // already dropped Terminate.
            ListState.Terminate -> {
                // irrelevant value
            }
        }.exhaustive
    }
    // endregion

    // region callbacks
    override fun attachView(view: ViewType?) {
        super.attachView(view)

        view?.run {
            // All three pipelines read the same uiEvents stream, and each one picks its own event
            // type with ofType.
            listOf(
                loadData(uiEvents),
                tryAgainClicked(uiEvents),
                itemClicked(uiEvents)
            ).forEach {
                addSubscription(it)
            }
        }
    }
    // endregion

    // region helper methods
    open fun getLoadingObjects(): List<Loadable.LoadingObject<DataType>> {
        // Builds one placeholder for each of the LOADING_ITEMS_COUNT (8) rows. The list is shown
        // as InitialDataLoadedState before the real data arrives.
        val list = mutableListOf<Loadable.LoadingObject<DataType>>()

        for (i in 1..LOADING_ITEMS_COUNT) {
            list.add(Loadable.LoadingObject())
        }

        return list
    }

    open fun showItems(items: List<Loadable<DataType>>) {
        getView()?.showItems(items)
    }

    abstract override fun createInteractor(): InteractorType

    abstract override fun createRouting(): RoutingType

    /**
     * Subclasses return the raw items, and this class wraps each one in Loadable.Data.
     */
    abstract fun getData(dataUrl: String, extraDataUrl: String? = ""): Observable<List<DataType>>

    abstract fun handleItemClick(data: DataType)
    // endregion

    protected companion object {
        const val LOADING_ITEMS_COUNT = 8
    }
}
