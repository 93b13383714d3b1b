/*
 * Each list row is one of three kinds: a message separator, a group of categories, or a single
 * reward.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.model

import it.quanolio.shopping.api.model.rows.RowItem

sealed class RewardsListItemType {

    data class ExclusiveSeparator(val message: String) : RewardsListItemType()

    data class Categories(val items: List<RewardCategoryModel>) : RewardsListItemType()

    data class Reward(val item: RowItem.Reward): RewardsListItemType()
}
