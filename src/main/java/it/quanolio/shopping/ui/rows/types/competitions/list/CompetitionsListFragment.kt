/*
 * Renders each loaded competition as one Epoxy list item and turns activity on that item into
 * events. Clicks go to uiEvents as ItemClicked. Visibility changes and binds go to
 * viewHolderEvents, keyed by the item view's hashCode.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.airbnb.epoxy.EpoxyController
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.helper.EpoxyViewHolderEvent
import it.quanolio.shopping.ui.rows.types.competitions.list.view.CompetitionsListItem_

class CompetitionsListFragment :
        EpoxyListFragment<CompetitionsListContract.View, RowItem.Competition>(),
        CompetitionsListContract.View {

    override fun getLayoutId(): Int = R.layout.fragment_competitions_list

    override fun getTopBarRes(): Int = R.id.top_bar

    override fun getEpoxyRecyclerViewRes(): Int = R.id.epoxy_recycler_view

    override fun createPresenter(): ViperPresenter<CompetitionsListContract.View> = CompetitionsListPresenter()

    override fun EpoxyController.createItemView(position: Int, item: Loadable<RowItem.Competition>) {
        CompetitionsListItem_()
                .id("competitions id $position")
                .item(item)
                .clickAction { uiEvents.onNext(AllListUiEvents.ItemClicked(item)) }
                .onVisibilityStateChanged { _, view, visibilityState ->
                    viewHolderEvents.onNext(EpoxyViewHolderEvent.VisibilityChanged(view.hashCode(), item, visibilityState))
                }
                .onBind { _, view, _ ->
                    viewHolderEvents.onNext(EpoxyViewHolderEvent.Bound(view.hashCode(), item))
                }
                .also { add(it) }
    }
}
