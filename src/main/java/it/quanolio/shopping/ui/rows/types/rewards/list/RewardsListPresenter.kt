/*
 * Drives the rewards list screen. It loads rows from the interactor on the io scheduler, remembers
 * the plain rewards for detail navigation, and hides the categories row and its placeholder when
 * the view asks for that. attachView reads that flag and subscribes to two UI event streams. Load
 * events record the data URL, and category clicks reuse that URL to reload with the chosen
 * category and send the rows to the view. Every successful load replaces listItems, so a click
 * opens details with the most recently loaded rewards.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.RewardsListUiEvents
import it.quanolio.shopping.ui.rows.helper.BaseViperListPresenter
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListItemType
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.ui.rows.types.rewards.list.rewardCategoryLoadingItem
import it.quanolio.shopping.ui.rows.types.rewards.list.rewardLoadingItem
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class RewardsListPresenter : BaseViperListPresenter<
        RewardsListItemType,
        RewardsListContract.View,
        RewardsListContract.Interactor,
        RewardsListContract.Routing>(),
    ViperPresenter<RewardsListContract.View> {

    /**
     * Set once in attachView from the view. It controls both the placeholders and the filtering
     * done in showItems.
     */
    private var shouldHideCategories: Boolean = false
    private val listItems = mutableListOf<RowItem.Reward>()
    /**
     * Updated by the loadData subscription; category reloads read it, so they need a load event to
     * have arrived first.
     */
    private var dataUrl = ""

    override val loadDataEventType: Class<AllListUiEvents.OnResume> =
        AllListUiEvents.OnResume::class.java

    /**
     * Always eight placeholders. The first is the categories placeholder, or a reward placeholder
     * when categories are hidden, followed by seven reward placeholders.
     */
    override fun getLoadingObjects(): List<Loadable.LoadingObject<RewardsListItemType>> =
        mutableListOf<Loadable.LoadingObject<RewardsListItemType>>().apply {
            if (shouldHideCategories) add(rewardLoadingItem as Loadable.LoadingObject<RewardsListItemType>)
            else add(rewardCategoryLoadingItem as Loadable.LoadingObject<RewardsListItemType>)
            repeat(7) { add(rewardLoadingItem as Loadable.LoadingObject<RewardsListItemType>) }
        }

    /**
     * Uses the dataUrl parameter rather than the field and passes no category, so the interactor
     * treats the load as "All".
     */
    override fun getData(
        dataUrl: String,
        extraDataUrl: String?
    ): Observable<List<RewardsListItemType>> = interactor
        .getItems(dataUrl = dataUrl)
        .subscribeOn(Schedulers.io())
        .updateItemsList()
        .toObservable()

    /**
     * When categories are hidden, removes only the Categories data row and the categories loading
     * placeholder. Every other item, and every item when not hiding, passes through.
     */
    override fun showItems(items: List<Loadable<RewardsListItemType>>) {
        view?.showItems(
            items = items.filter { loadable ->
                !(shouldHideCategories && when (loadable) {
                    is Loadable.Data -> loadable.data is RewardsListItemType.Categories
                    is Loadable.LoadingObject -> loadable == rewardCategoryLoadingItem
                })
            }
        )
    }

    override fun createInteractor(): RewardsListContract.Interactor = RewardsListContract.Module.interactor()

    override fun createRouting(): RewardsListContract.Routing = RewardsListContract.Module.routing()

    /**
     * Only reward rows navigate. The ids are passed in the same order as the loaded list, together
     * with the rewards themselves.
     */
    override fun handleItemClick(clickedItem: RewardsListItemType) {
        (clickedItem as? RewardsListItemType.Reward)?.let {
            routing.goToRewardDetails(
                selectedRewardId = clickedItem.item.id,
                idsToLoad = listItems.map(RowItem.Reward::id).toIntArray(),
                rewards = listItems
            )
        }
    }

    /**
     * Runs only on success, so a failed load leaves the previous list in place for click handling.
     */
    private fun Single<List<RewardsListItemType>>.updateItemsList(): Single<List<RewardsListItemType>> = doOnSuccess { items ->
        listItems.clear()
        listItems.addAll((items.filterIsInstance<RewardsListItemType.Reward>().map { item -> item.item }))
    }

    override fun attachView(view: RewardsListContract.View?) {
        super.attachView(view)

        // The flag is read and the subscriptions are added only when both the view and its event
        // stream are non-null.
        view?.uiEvents?.let { uiEvents ->
            shouldHideCategories = view.shouldHideCategories()
            listOf(uiEvents.categoryClicked(), uiEvents.loadData()).forEach(::addSubscription)
        }
    }

    /**
     * Clicks on an already selected category are dropped, so tapping the active chip does not
     * reload. Each result is wrapped in Loadable.Data and sent straight to the view on the main
     * thread.
     */
    private fun Observable<AllListUiEvents>.categoryClicked(): Disposable = ofType(RewardsListUiEvents.CategoryClicked::class.java)
        .subscribeOn(Schedulers.io())
        .filter { event ->
            !event.category.isSelected
        }
        .flatMapSingle { event ->
            interactor
                .getItems(dataUrl, category = event.category)
                .subscribeOn(Schedulers.io())
                .updateItemsList()
        }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeSafe { items ->
            view?.showItems(items.map<RewardsListItemType, Loadable<RewardsListItemType>> { item -> Loadable.Data(data = item) })
        }

    /**
     * Only records the URL from the load event's data; the load itself runs elsewhere through
     * getData.
     */
    private fun Observable<AllListUiEvents>.loadData(): Disposable = ofType(loadDataEventType)
        .subscribeSafe { resumeEvent ->
            resumeEvent.data.dataUrls.dataUrl.let { url ->
                dataUrl = url
            }
        }
}
