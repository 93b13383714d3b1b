/*
 * Declares the interactor, view and routing interfaces for the rewards list screen, plus a Module
 * that supplies their implementations. The interactor gives list items as a Single for a data url
 * and an optional category. The view also reports whether categories should be hidden. Routing
 * opens reward details with the selected id, the ids to load and the rewards already in hand.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list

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
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardCategoryModel
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListItemType

interface RewardsListContract {
    interface Interactor : ViperEpoxyListInteractor<RewardsListItemType> {
        override fun attach()

        override fun detach(force: Boolean)
        /**
         * category defaults to null, so callers may pass only a data url.
         */
        fun getItems(dataUrl: String, category: RewardCategoryModel? = null): Single<List<RewardsListItemType>>
    }

    interface View : ViperEpoxyListView<RewardsListItemType> {
        fun shouldHideCategories(): Boolean
    }

    interface Routing : ViperRxRouting<Activity> {
        override fun attach(presenter: ContextHolder)
        override fun detach(force: Boolean)

        /**
         * Goes to the reward details page for a reward selected from the list
         */
        fun goToRewardDetails(
            selectedRewardId: Int,
            idsToLoad: IntArray,
            rewards: List<RowItem.Reward>
        )
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the interactor held by BaseModule if one is set, and otherwise a new
             * RewardsListInteractor on each call; routing follows the same rule.
             */
            override fun interactor(): Interactor = interactor ?: RewardsListInteractor()
            override fun routing(): Routing = routing ?: RewardsListRouting()
        }
    }
}
