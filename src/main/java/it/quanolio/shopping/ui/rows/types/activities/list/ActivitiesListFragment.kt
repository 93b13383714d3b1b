/*
 * Renders the activities list screen. For each loaded item it adds one Epoxy row model to the
 * controller and forwards that row's click, bind and visibility callbacks into the fragment's
 * uiEvents and viewHolderEvents streams. ActivitiesListPresenter is the presenter created for this
 * view, and the layout, top bar and recycler view ids tell the base fragment which views to use.
 */
package it.quanolio.shopping.ui.rows.types.activities.list

import com.airbnb.epoxy.EpoxyController
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.helper.EpoxyViewHolderEvent
import it.quanolio.shopping.ui.rows.types.activities.list.view.ActivitiesListItem_
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

class ActivitiesListFragment :
  EpoxyListFragment<ActivitiesListContract.View, RowItem.Activity>(),
  ActivitiesListContract.View {

  override fun createPresenter(): ViperPresenter<ActivitiesListContract.View> =
    ActivitiesListPresenter()

  override fun EpoxyController.createItemView(
    position: Int,
    item: Loadable<RowItem.Activity>
  ) {
    add(
      ActivitiesListItem_()
        .id("activities id $position")
        .item(item)
        .clickAction {
          uiEvents.onNext(AllListUiEvents.ItemClicked(item))
        }
        .onVisibilityStateChanged { _, holder, visibilityState ->
          viewHolderEvents.onNext(
            EpoxyViewHolderEvent.VisibilityChanged(holder.hashCode(), item, visibilityState)
          )
        }
        .onBind { _, holder, _ ->
          viewHolderEvents.onNext(
            EpoxyViewHolderEvent.Bound(holder.hashCode(), item)
          )
        }
    )
  }

  override fun getTopBarRes(): Int = R.id.activities_list_top_bar

  override fun getEpoxyRecyclerViewRes(): Int = R.id.epoxyRecyclerView

  override fun getLayoutId(): Int = R.layout.fragment_activities_list

}
