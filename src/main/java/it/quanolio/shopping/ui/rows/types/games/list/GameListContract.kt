/*
 * Declares the view, interactor and routing contracts for a list of game rows, plus a module whose
 * companion object supplies the interactor and routing. GameListPresenter obtains both through
 * that module.
 */
package it.quanolio.shopping.ui.rows.types.games.list

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListInteractor
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListView

interface GameListContract {
    interface View : ViperEpoxyListView<RowItem.Game> {
    }

    interface Interactor : ViperEpoxyListInteractor<RowItem.Game> {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        fun getItems(dataUrl: String): Single<List<RowItem.Game>>
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(presenter: ContextHolder)
        override fun detach(retainInstance: Boolean)
        fun goToGameDetails(game: RowItem.Game)
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Each factory uses the Elvis operator: an instance already held by BaseModule is
             * returned, otherwise a new GameListRouting or GameListInteractor is built on every
             * call.
             */
            override fun routing(): Routing = routing ?: GameListRouting()
            override fun interactor(): Interactor = interactor ?: GameListInteractor()
        }
    }
}
