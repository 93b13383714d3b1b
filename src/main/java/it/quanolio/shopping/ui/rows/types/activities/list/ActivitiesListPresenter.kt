/*
 * Drives the activities list screen. It fetches items for a URL through the interactor and keeps a
 * copy of the last successful load. On an item click it asks routing to open the details screen
 * with that list, and it sets loadDataEventType to OnResume for the base presenter.
 */
package it.quanolio.shopping.ui.rows.types.activities.list

import io.reactivex.Observable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.helper.BaseViperListPresenter
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

class ActivitiesListPresenter :
  BaseViperListPresenter<
    RowItem.Activity,
    ActivitiesListContract.View,
    ActivitiesListContract.Interactor,
    ActivitiesListContract.Routing
  >(), ViperPresenter<ActivitiesListContract.View> {

  private val listItems = mutableListOf<RowItem.Activity>()

  override val loadDataEventType: Class<AllListUiEvents.OnResume> = AllListUiEvents.OnResume::class.java

  override fun getData(dataUrl: String, extraDataUrl: String?): Observable<List<RowItem.Activity>> {
    return interactor.getItems(dataUrl)
      .doOnSuccess {
        // Clearing first replaces the previous load instead of appending to it. On error
        // doOnSuccess does not run, so the old list stays.
        listItems.clear()
        listItems.addAll(it)
      }
      .toObservable()
  }

  override fun createInteractor(): ActivitiesListContract.Interactor =
    ActivitiesListContract.Module.interactor()

  override fun createRouting(): ActivitiesListContract.Routing =
    ActivitiesListContract.Module.routing()

  override fun handleItemClick(clickedItem: RowItem.Activity) {
    routing.goToActivityDetails(
      clickedItem.id,
      listItems.map { it.id }.toIntArray(),
      listItems
    )
  }

}
