/*
 * Loads competitions through the interactor and opens details when an item is clicked. Each
 * successful load replaces the cached listItems. The click handler later passes that cache and its
 * ids to routing.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.helper.BaseViperListPresenter

class CompetitionsListPresenter :
        BaseViperListPresenter<RowItem.Competition,
                CompetitionsListContract.View,
                CompetitionsListContract.Interactor,
                CompetitionsListContract.Routing>(),
        ViperPresenter<CompetitionsListContract.View> {

    override val loadDataEventType = AllListUiEvents.OnResume::class.java

    private val listItems = mutableListOf<RowItem.Competition>()

    override fun createInteractor(): CompetitionsListContract.Interactor = CompetitionsListContract.Module.interactor()

    override fun createRouting(): CompetitionsListContract.Routing = CompetitionsListContract.Module.routing()

    override fun getData(dataUrl: String, extraDataUrl: String?) = interactor.getItems(dataUrl)
            .doOnSuccess {
                // Clearing first keeps the cache equal to the latest result instead of appending
                // duplicates across repeated loads.
                listItems.clear()
                listItems.addAll(it)
            }
            .toObservable()

    override fun handleItemClick(clickedItem: RowItem.Competition) {
        // If a click arrives before any load succeeds, listItems is empty and routing receives an
        // empty id array and list.
        routing.goToCompetitionDetails(clickedItem.id, listItems.map { it.id }.toIntArray(), listItems)
    }
}
