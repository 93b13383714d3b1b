package it.quanolio.shopping.ui.rows.types.rewards.list

import O2.b_2

import P2.a_2

import android.app.Activity
import android.content.Context
import android.os.Bundle

import io.reactivex.w_2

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
         * category defaults to null, so callers may pass only a query.
         */
        fun getItems(query: String, category: RewardCategoryModel? = null): w_2<List<RewardsListItemType>>
    }

    interface View : ViperEpoxyListView<RewardsListItemType> {
        override fun getArgs(): Bundle
        override fun getContext(): Context
        fun shouldHideCategories(): Boolean
    }

    interface Routing : b_2<Activity> {
        override fun attach(presenter: a_2)
        override fun detach(force: Boolean)
        val relatedContext: Context?
        fun isContextAttached(): Boolean

        /**
         * Goes to the reward details page for a reward selected from the list
         */
        fun goToRewardDetails(
            listVisibleOffset: Int,
            itemIdsList: IntArray,
            rewards: List<RowItem.Reward>
        )
    }

    class Module {
        companion object : BaseModule<Interactor, Routing>() {
            /**
             * Returns the instance held by BaseModule when one is set, otherwise a new one on each
             * call.
             */
            override fun interactor(): Interactor = interactor ?: RewardsListInteractor()
            override fun routing(): Routing = routing ?: RewardsListRouting()
        }
    }
}
