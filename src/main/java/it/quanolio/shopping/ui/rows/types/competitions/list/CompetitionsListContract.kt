/*
 * Declares the View, Interactor and Routing roles of the competitions list, plus a Module that
 * supplies their implementations. The interactor loads competitions from a data URL as a Single.
 * Routing receives the chosen id, the ids to load and the full item list.
 */
package it.quanolio.shopping.ui.rows.types.competitions.list

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting
import android.app.Activity
import android.content.Context
import android.os.Bundle
import io.reactivex.Single
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListInteractor
import it.quanolio.shopping.ui.rows.helper.ViperEpoxyListView

interface CompetitionsListContract {
    interface View : ViperEpoxyListView<RowItem.Competition> {
    }

    interface Interactor : ViperEpoxyListInteractor<RowItem.Competition> {
        fun getItems(dataUrl: String): Single<List<RowItem.Competition>>
    }

    interface Routing : ViperRxRouting<Activity> {
        fun goToCompetitionDetails(
                preselectedId: Int,
                idsToLoad: IntArray,
                allItems: List<RowItem.Competition>)
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor held by BaseModule when it is non-null, otherwise builds a
             * new CompetitionsListInteractor on each call; routing() follows the same rule.
             */
            override fun interactor() = interactor ?: CompetitionsListInteractor()

            override fun routing() = routing ?: CompetitionsListRouting()
        }
    }
}
