/*
 * Renders each loadable game as an Epoxy model inside the shared all-list layout. Clicks, binds
 * and visibility changes go onto the base fragment's event streams, and GameListPresenter is the
 * presenter it creates.
 */
package it.quanolio.shopping.ui.rows.types.games.list

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import com.airbnb.epoxy.EpoxyController
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.helper.EpoxyViewHolderEvent
import it.quanolio.shopping.ui.rows.types.games.list.view.GamesListItem_

class GameListFragment : EpoxyListFragment<GameListContract.View, RowItem.Game>(), GameListContract.View {
    override fun getLayoutId(): Int = R.layout.fragment_all_list

    override fun getEpoxyRecyclerViewRes(): Int = R.id.list_all

    override fun getTopBarRes(): Int = R.id.top_bar

    override fun createPresenter(): ViperPresenter<GameListContract.View> = GameListPresenter()

    /**
     * The model id is built from the index alone, so ids follow position rather than the game:
     * whatever item lands at index 3 is always "game id 3".
     */
    override fun EpoxyController.createItemView(index: Int, item: Loadable<RowItem.Game>) {
        // Bound and visibility events use view.hashCode() as the holder key alongside the wrapped
        // item, so a recycled view reports under the same key for a different item.
        add(
                GamesListItem_()
                        .id("game id $index")
                        .item(item)
                        .clickAction { uiEvents.onNext(AllListUiEvents.ItemClicked(item)) }
                        .onVisibilityStateChanged { model, view, state -> viewHolderEvents.onNext(EpoxyViewHolderEvent.VisibilityChanged(view.hashCode(), item, state)) }
                        .onBind { model, view, position -> viewHolderEvents.onNext(EpoxyViewHolderEvent.Bound(view.hashCode(), item)) }
        )
    }
}
