/*
 * Drives a shop-browsing screen by turning the view's stream of UI events into interactor calls,
 * navigation and view updates. On attach it subscribes once per event type to the same stream, so
 * each event reaches only the handler filtering for its type. Loading takes one of two paths, an
 * alphabetical shop list or a category list, chosen by the injected list strategy, which also sets
 * the initial expand or collapse state. Loading and opening failures show a retry dialog tagged
 * with a dialog type, and the dialog's positive button replays the matching action. A shop click
 * stores selectedShop before opening, and a retried open reads that same stored shop.
 */
package it.quanolio.shopping.ui.shops.viper

import io.reactivex.rxkotlin.subscribeBy
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import io.reactivex.Observable
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.ShopListStrategy
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.subscribeSafe
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The screen enum given at construction is passed to both follow-state interactor calls, so those
 * actions are attributed to this screen.
 */
@Suppress("TooManyFunctions")
class ShopPresenter(
    private val screenEnum: AnalyticsEvent.ScreenEnum,
) : BaseRxPresenter<ShopContract.View, ShopContract.Interactor, ShopContract.Routing>(),
    ShopContract.Presenter,
    KoinComponent {

    private val shopMapper: ShopCategoryMapper by inject()
    private val appStrategies: AppStrategiesFactory by inject()
    /**
     * Read from the strategy factory on first use and then fixed for this presenter, so both the
     * data source and the initial arrow state come from one value.
     */
    private val listType by lazy { appStrategies.shopList }
    /**
     * Written only by a shop click and read by openShop, including when openShop is retried from
     * the error dialog.
     */
    private var selectedShop: Shop? = null

    override fun attachView(view: ShopContract.View?) {
        super.attachView(view)
        // Each helper returns null when the view, and so its event stream, is null.
        listOf(
            loadShops(view?.uiEvents),
            tryAgain(view?.uiEvents),
            updateFollowStateCategoryEvent(view?.uiEvents),
            updateFollowStateShopEvent(view?.uiEvents),
            startSearchEvent(view?.uiEvents),
            shopClickEvent(view?.uiEvents),
            logCategoryEvent(view?.uiEvents),
            introShopSubscribedEvent(view?.uiEvents),
            shopFollowSkipEvent(view?.uiEvents),
            toggleExpansionForListUiEvent(view?.uiEvents),
            sendSubscriptions(view?.uiEvents),
        ).forEach(::addSubscription)
    }

    override fun createInteractor() = ShopContract.Module.interactor()

    override fun createRouting() = ShopContract.Module.routing()

    /**
     * The loading indicator is shown here and hidden by each load path in doOnTerminate, whether
     * the load succeeds or fails.
     */
    private fun loadShops() {
        view?.showLoading()
        if (listType == ShopListStrategy.SHOPS_ALPHABETICAL) {
            loadShopList()
        } else {
            loadShopCategories()
        }
    }

    private fun loadShopCategories() {
        interactor.loadShopCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { view?.hideLoading() }
            .subscribe(
                { shopCategories ->
                    view?.showShopCategories(shopMapper(shopCategories))
                    // A collapsed strategy collapses every category and shows the collapsed arrow,
                    // an expanded one does the reverse, and any other strategy hides the
                    // expand-all button.
                    when (listType) {
                        ShopListStrategy.CATEGORIES_COLLAPSED -> {
                            view?.showCollapsedArrow()
                            view?.collapseAll()
                        }
                        ShopListStrategy.CATEGORIES_EXPANDED -> {
                            view?.showExpandedArrow()
                            view?.expandAll()
                        }
                        else -> view?.hideExpandAllButton()
                    }
                },
                { e ->
                    showError(ShopDialogs.LOAD_ERROR, e.getNetworkError().message)
                },
            )
    }

    /**
     * The flat list has no categories to expand, so the expand-all button is hidden after it is
     * shown.
     */
    private fun loadShopList() {
        interactor.getAllActiveShops()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { view?.hideLoading() }
            .subscribe(
                { view?.showShopList(it); view?.hideExpandAllButton() },
                { e -> showError(ShopDialogs.LOAD_ERROR, e.getNetworkError().message) },
            )
    }

    /**
     * Fetches all active shops again and routes with the stored shop plus that list. If no shop
     * was stored, nothing is routed, but the loading indicator is still hidden.
     */
    private fun openShop() {
        view?.showLoading()
        interactor.getAllActiveShops()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { view?.hideLoading() }
            .subscribeSafe(
                { selectedShop?.let { shop -> routing.openShop(shop, it) } },
                { error -> showError(ShopDialogs.OPEN_SHOP_ERROR, error.getNetworkError().message) },
            )
    }

    /**
     * The dialog type travels inside the dialog state and comes back in DialogButtonClicked, which
     * is how tryAgain knows which action to repeat.
     */
    private fun showError(type: DialogType, message: String) {
        view?.updateAlertDialog(AlertDialogState.Shown.tryAgain(message, type))
    }

    private fun loadShops(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.LoadShops::class.java)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeSafe(
                { loadShops() },
            )

    private fun tryAgain(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.DialogButtonClicked::class.java)
            ?.subscribeSafe(
                { event ->
                    if (event.dialogButtonType == DialogButtonType.Positive) {
                        // A positive click on a LOAD_ERROR dialog reloads, and on an
                        // OPEN_SHOP_ERROR dialog it reopens. Any other button or dialog type falls
                        // through to the dismissal only.
                        when (event.dialogType) {
                            ShopDialogs.LOAD_ERROR -> {
                                loadShops()
                            }
                            ShopDialogs.OPEN_SHOP_ERROR -> {
                                openShop()
                            }
                        }
                    }
                    // Runs for every button click, so the dialog closes whether or not anything is
                    // retried.
                    view?.updateAlertDialog(Dismissed)
                },
            )

    /**
     * The second argument is true only when itemsCount equals the category's active shop count.
     * For example, 5 of 5 gives true and 3 of 5 gives false. The view refresh happens in doOnNext,
     * before the observeOn switch.
     */
    private fun updateFollowStateCategoryEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.UpdateCategoryFollowStateEvent::class.java)
            ?.map { (shopCategory, itemsCount) ->
                interactor.handleShopCategoryClick(shopCategory, itemsCount == shopCategory.activeShops.count(), screenEnum)
            }
            ?.doOnNext { view?.updateData() }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {},
                { e -> Timber.e(e, "an error occurred while subscribing from shop category") },
            )

    /**
     * Unlike the category handler, the refresh here happens in the subscriber, after the switch to
     * the main thread.
     */
    private fun updateFollowStateShopEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.UpdateShopFollowStateEvent::class.java)
            ?.map { it.shop }
            ?.map { sub -> interactor.handleShopClick(sub, screenEnum) }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { view?.updateData() },
                { e -> Timber.e(e, "an error occurred while subscribing shop") },
            )

    private fun startSearchEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.StartSearchEvent::class.java)
            ?.subscribe(
                { routing.startSearch() },
                { e -> Timber.e(e, "an error occurred while starting search") },
            )

    private fun shopClickEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.ShopClickUiEvent::class.java)
            ?.subscribeSafe {
                // Stored before opening, so a failed open can be retried from the dialog with the
                // same shop.
                selectedShop = it.shop
                openShop()
            }

    /**
     * The expansion is tracked first, then the view is asked whether any category is still
     * expanded. The arrow follows that answer: true shows the expanded arrow, and false or null
     * shows the collapsed one.
     */
    private fun logCategoryEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.ExpandCategoryEvent::class.java)
            ?.doOnNext { interactor.trackCategoryExpandEvent(it.shopCategory, it.isExpanded) }
            ?.map { view?.hasExpandedItems() }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { hasItemsShown -> if (hasItemsShown == true) view?.showExpandedArrow() else view?.showCollapsedArrow() },
                { e -> Timber.e(e, "An error occurred while tracking category expand event") },
            )

    /**
     * Only logs through the interactor and touches no view.
     */
    private fun introShopSubscribedEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.IntroShopsSubscribedEvent::class.java)
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(
                { interactor.logIntroShopsSubscribed() },
                { e -> Timber.e(e, "an error occurred while logging intro shops event") },
            )

    private fun shopFollowSkipEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.ShopFollowSkipEvent::class.java)
            ?.subscribeOn(Schedulers.io())
            ?.subscribe(
                { interactor.logShopFollowSkipEvent() },
                { e -> Timber.e(e, "an error occurred while skipping shop follow event") },
            )

    /**
     * The flag describes the list before the toggle. True means some items are expanded, so the
     * list is collapsed. False means the list is expanded. The same flag is tracked before the
     * view changes.
     */
    private fun toggleExpansionForListUiEvent(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.ToggleExpansionForList::class.java)
            ?.map { event -> event.hasExpandedItems }
            ?.doOnNext { isExpand -> interactor.trackExpandAllEvent(isExpand) }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            // subscribes with an error handler and a next handler, keeping the default completion handler
            ?.subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onNext = { isExpand ->
                    if (isExpand) {
                        // Collapsing and showing the collapsed arrow keep the button's arrow in
                        // step with the new list state.
                        view?.collapseAll()
                        view?.showCollapsedArrow()
                    } else {
                        view?.expandAll()
                        view?.showExpandedArrow()
                    }
                },
            )

    /**
     * When the view reports OnDestroyView, the interactor is asked to send the subscriptions.
     */
    private fun sendSubscriptions(uiEvents: Observable<UiEvent>?) =
        uiEvents?.ofType(ShopEvent.OnDestroyView::class.java)
            ?.subscribeOn(Schedulers.io())
            ?.subscribeSafe { interactor.sendSubscriptions() }
}
