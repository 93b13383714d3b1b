/*
 * Adds builder-style extensions on ModelCollector that create a RewardRowSingleItem_ or
 * RewardsRowListItem_, run the caller's block on it and add it.
 */
package it.quanolio.shopping.ui.rows.types.rewards

import com.airbnb.epoxy.ModelCollector

public inline fun ModelCollector.rewardRowSingleItem(modelInitializer: RewardRowSingleItemBuilder.() -> Unit): Unit = add(
    RewardRowSingleItem_().apply(modelInitializer)
)

public inline fun ModelCollector.rewardsRowListItem(modelInitializer: RewardsRowListItemBuilder.() -> Unit): Unit = add(
    RewardsRowListItem_().apply(modelInitializer)
)
