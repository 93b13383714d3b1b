package it.quanolio.shopping.ui.rows.types.games.list

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.Observable
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.helper.BaseViperListPresenter

class GameListPresenter : BaseViperListPresenter<RowItem.Game, GameListContract.View, GameListContract.Interactor, GameListContract.Routing>(), ViperPresenter<GameListContract.View> {

    /**
     * Goes through the module, so a preset interactor is used instead of a new one.
     */
    override fun createInteractor(): GameListContract.Interactor = GameListContract.Module.interactor()
    override fun createRouting(): GameListContract.Routing = GameListContract.Module.routing()
    override fun handleItemClick(clickedItem: RowItem.Game) = routing.goToGameDetails(clickedItem)
    /**
     * The extraDataUrl argument is ignored here. The Single is turned into an Observable that emits one
     * list and then completes.
     */
    override fun getData(dataUrl: String, extraDataUrl: String?): Observable<List<RowItem.Game>> =
            interactor
                    .getItems(dataUrl)
                    .toObservable()
}
