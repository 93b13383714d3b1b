/*
 * Adds a category-tap event, carrying the tapped category, to the list UI events.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardCategoryModel

sealed class RewardsListUiEvents: AllListUiEvents() {

    data class CategoryClicked (val category: RewardCategoryModel): RewardsListUiEvents()
}
