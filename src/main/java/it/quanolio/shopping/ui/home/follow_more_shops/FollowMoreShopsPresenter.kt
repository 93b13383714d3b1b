/*
 * Drives a screen listing the shops of one row. On attach, the view's UI event stream is split by
 * event type into separate subscriptions, each registered with the base presenter. An OnCreate
 * event whose row id is not -1 stores that id, sets up the toolbar and list, logs the screen
 * start, and loads shops through the interactor on the io scheduler, with results delivered on the
 * main thread. The loaded list is kept in `shops`: shop clicks pass it to routing, and follow
 * toggles patch it before the list is redrawn. A failed load shows a try-again dialog, and its
 * positive button reloads.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package it.quanolio.shopping.ui.home.follow_more_shops

import timber.log.Timber
import org.koin.mp.KoinPlatformTools
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.KoinComponent
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.subscribeSafe

class FollowMoreShopsPresenter :
    BaseRxPresenter<FollowMoreShopsContract.View, FollowMoreShopsContract.Interactor, FollowMoreShopsContract.Routing>(),
    ViperPresenter<FollowMoreShopsContract.View>,
    KoinComponent {

    // Resolved lazily from the component's scope, or from the root scope otherwise
    private val subscriptionsManager: IShopSubscriptionsManager by lazy<IShopSubscriptionsManager>(KoinPlatformTools.defaultLazyMode()) {
        ((this as? KoinScopeComponent)?.scope ?: getKoin().scopeRegistry.rootScope).get(IShopSubscriptionsManager::class, null, null)
    }

    /**
     * -1 means no row yet. OnCreate events carrying -1 are filtered out, so loadShops only runs
     * after a real id has been stored here.
     */
    private var rowId = -1
    /**
     * Holds the last successfully loaded list. Each load replaces it whole, routing gets it for
     * navigation, and follow toggles patch entries in it.
     */
    private val shops = mutableListOf<Shop>()

    override fun attachView(view: FollowMoreShopsContract.View?) {
        super.attachView(view)
        // If the view is null or returns no event stream, no handlers are subscribed.
        view
            ?.getUiEvents()
            ?.let {
                // Every handler subscribes to the same stream and keeps only its own event type,
                // so one event reaches one handler.
                listOf(
                    onCreate(it),
                    tryAgain(it),
                    goToShop(it),
                    closeClicked(it),
                    searchClicked(it),
                    stopScreenTracking(it),
                    followUnfollowShop(it)
                )
                    .forEach(::addSubscription)
            }
    }

    override fun createInteractor(): FollowMoreShopsContract.Interactor = FollowMoreShopsContract.Module.interactor()

    override fun createRouting(): FollowMoreShopsContract.Routing = FollowMoreShopsContract.Module.routing()

    private fun onCreate(observable: Observable<UiEvent>): Disposable = observable
        .ofType(FollowMoreShopsEvents.OnCreate::class.java)
        .doOnSubscribe {
            // Loading appears as soon as the stream is subscribed, before any OnCreate arrives.
            view?.showLoading()
        }
        .filter { it.rowId != -1 }
        .doOnNext { rowId = it.rowId }
        .doOnNext { view?.configToolbarWithTitle(it.rowTitle) }
        .doOnNext { view?.setupList(it.rowTitle) }
        .doOnNext { interactor.logScreenStartEvent() }
        .subscribeSafe { loadShops() }

    private fun goToShop(observable: Observable<UiEvent>): Disposable = observable
        .ofType(FollowMoreShopsEvents.ShopClicked::class.java)
        .subscribeSafe {
            routing.openDetailsOrShopPosts(it.shop, shops)
        }

    private fun loadShops() {
        view?.showLoading()

        // Reads rowId at call time, so a retry from the dialog reloads the same row.
        interactor.getShops(rowId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafe(
                {
                    // Clearing before adding keeps a reload from duplicating entries.
                    shops.clear()
                    shops.addAll(it)

                    view?.showShops(it)
                    view?.hideLoading()
                },
                {
                    Timber.e(it)
                    // The cached list is left as it was after the last success. The error only
                    // hides loading and raises the dialog.
                    showError(it.getNetworkError().message)
                }
            )
    }

    private fun closeClicked(it: Observable<UiEvent>): Disposable = it
        .ofType(FollowMoreShopsEvents.CloseClicked::class.java)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafe { routing.finishActivity() }

    private fun searchClicked(it: Observable<UiEvent>): Disposable = it
        .ofType(FollowMoreShopsEvents.SearchClicked::class.java)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafe { routing.goToSearch() }

    private fun showError(message: String) {
        view?.hideLoading()
        view?.updateAlertDialog(AlertDialogState.Shown.tryAgain(message))
    }

    /**
     * Any dialog button dismisses the dialog, but only Positive triggers a reload. The reload
     * shows loading again.
     */
    private fun tryAgain(observable: Observable<UiEvent>?): Disposable? = observable
        ?.ofType(FollowMoreShopsEvents.DialogButtonClicked::class.java)
        ?.subscribeSafe {
            if (it.dialogButtonType == DialogButtonType.Positive) {
                loadShops()
            }
            view?.updateAlertDialog(Dismissed)
        }

    private fun followUnfollowShop(observable: Observable<UiEvent>) = observable
        .ofType(FollowMoreShopsEvents.ShopFollowClicked::class.java)
        .map {
            // The toggle is called synchronously inside map. The clicked shop object itself is
            // passed on unchanged.
            subscriptionsManager.toggleShopFollowing(it.shop.id, AnalyticsEvent.ScreenEnum.FOLLOW_MORE_SHOPS)
            it.shop
        }
        .map {
            // Puts the clicked shop back in the cache at the entry with the same id.
            val shopModelIndex = shops.indexOfFirst { shop -> shop.id == it.id }
            shops[shopModelIndex] = it
        }
        .subscribeSafe { view?.showShops(shops) }

    private fun stopScreenTracking(observable: Observable<UiEvent>) = observable
        .ofType(FollowMoreShopsEvents.OnStop::class.java)
        .subscribeOn(Schedulers.io())
        .subscribeSafe {
            // Uses the row type and id carried by the OnStop event, not the stored rowId.
            interactor.logScreenStopEvent(it.rowType, it.rowId)
        }
}
