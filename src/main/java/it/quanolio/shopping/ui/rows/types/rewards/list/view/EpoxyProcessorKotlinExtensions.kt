/*
 * Kotlin builder helpers for Epoxy model code that add reward category, exclusive separator and
 * reward list rows: each one creates the matching model, runs the caller's block on it, then adds
 * it to the collector.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.view

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.rewardCategoryItem(modelInitializer: RewardCategoryItemBuilder.() -> Unit) {
  add(RewardCategoryItem_().apply(modelInitializer))
}

inline fun ModelCollector.rewardsListExclusiveSeparator(modelInitializer: RewardsListExclusiveSeparatorBuilder.() -> Unit) {
  add(RewardsListExclusiveSeparator_().apply(modelInitializer))
}

inline fun ModelCollector.rewardsListItem(modelInitializer: RewardsListItemBuilder.() -> Unit) {
  add(RewardsListItem_().apply(modelInitializer))
}
