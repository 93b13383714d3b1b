package it.quanolio.shopping.ui.rows.types.games.list

import O2.b_2
import P2.a_2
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
        override fun getArgs(): Bundle
        override fun getContext(): Context
    }

    interface Interactor : ViperEpoxyListInteractor<RowItem.Game> {
        override fun attach()
        override fun detach(retainInstance: Boolean)
        /**
         * Emits the whole list for one data URL at once, or an error.
         */
        fun getItems(dataUrl: String): Single<List<RowItem.Game>>
    }

    interface Routing : b_2<Activity> {
        override fun attach(presenter: a_2)
        override fun detach(retainInstance: Boolean)
        fun goToGameDetails(game: RowItem.Game)
        fun getRelatedContext(): Context?
        fun isContextAttached(): Boolean
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * A routing already held by the module is returned as is; otherwise each call builds a
             * new GameListRouting.
             */
            override fun routing(): Routing = routing ?: GameListRouting()
            /**
             * Same rule as routing(): a held interactor wins, otherwise a new GameListInteractor
             * per call.
             */
            override fun interactor(): Interactor = interactor ?: GameListInteractor()
        }
    }
}
