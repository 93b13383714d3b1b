/*
 * Shows the rewards list in an Epoxy recycler view inside a fragment, with RewardsListPresenter as
 * its presenter. For each list entry, createItemView picks a row by the entry's type and whether
 * it has loaded, then hands it to a lazily built RewardsListViewHolderFactory. That factory is
 * given the fragment's uiEvents and viewHolderEvents and whether points are enabled. The
 * categories-hidden flag travels in the arguments bundle set by newInstance.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import androidx.core.os.bundleOf

import com.airbnb.epoxy.EpoxyController

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListItemType
import it.quanolio.shopping.ui.rows.types.rewards.list.view.RewardsListViewHolderFactory
import it.quanolio.shopping.util.resource.ResourceProvider

class RewardsListFragment : EpoxyListFragment<RewardsListContract.View, RewardsListItemType>(), RewardsListContract.View {

    override fun getLayoutId(): Int = R.layout.fragment_rewards_list
    override fun getEpoxyRecyclerViewRes(): Int = R.id.epoxyRecyclerView
    override fun getTopBarRes(): Int = R.id.topBarComposeView

    /**
     * With no arguments, as when the fragment is made without newInstance, categories are hidden
     * by default.
     */
    override fun shouldHideCategories(): Boolean = arguments?.getBoolean(SHOULD_HIDE_CATEGORIES) ?: true

    /**
     * Lazy, so context and the event fields are read on first use and not at construction, when a
     * fragment's context is still null.
     */
    private val itemsFactory: RewardsListViewHolderFactory by lazy {
        RewardsListViewHolderFactory(
            resourceProvider = ResourceProvider(context),
            uiEvents = uiEvents,
            viewHolderEvents = viewHolderEvents,
            showPoints = AppStrategiesFactory.getInstance().isPointsEnabled
        )
    }

    override fun EpoxyController.createItemView(index: Int, item: Loadable<RewardsListItemType>) {
        when (item) {
            is Loadable.Data -> {
                when (val data = item.data) {
                    is RewardsListItemType.Categories -> {
                        itemsFactory.addCategoriesRow(this, data)
                    }
                    is RewardsListItemType.ExclusiveSeparator -> {
                        itemsFactory.addExclusiveSeparator(this, data)
                    }
                    is RewardsListItemType.Reward -> {
                        // Reward rows get the whole Loadable, not the unwrapped data, so the same
                        // factory method also draws the reward loading placeholder below.
                        itemsFactory.addRewardItem(this, index, item)
                    }
                }
            }
            is Loadable.LoadingObject -> {
                // Placeholders are matched by equality with rewardCategoryLoadingItem and
                // rewardLoadingItem; a LoadingObject equal to neither adds no row.
                when (item) {
                    rewardCategoryLoadingItem -> itemsFactory.addCategoryLoadingRow(this)
                    rewardLoadingItem -> itemsFactory.addRewardItem(this, index, item)
                }
            }
        }
    }

    override fun createPresenter(): ViperPresenter<RewardsListContract.View> = RewardsListPresenter()

    companion object {
        private const val SHOULD_HIDE_CATEGORIES = "should_hide_categories"

        // Stores the flag in the arguments bundle, so shouldHideCategories can still read it after
        // the system recreates the fragment.
        fun newInstance(
            shouldHideCategories: Boolean
        ) = RewardsListFragment().apply {
            arguments = bundleOf(
                SHOULD_HIDE_CATEGORIES to shouldHideCategories
            )
        }
    }
}
