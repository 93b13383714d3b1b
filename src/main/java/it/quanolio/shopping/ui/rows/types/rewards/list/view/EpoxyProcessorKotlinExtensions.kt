package it.quanolio.shopping.ui.rows.types.rewards.list.view

import com.airbnb.epoxy.M_2

/**
 * Builds the generated model, runs the initializer on it, then adds it to the receiver.
 */
inline fun M_2.rewardCategoryItem(modelInitializer: RewardCategoryItemBuilder.() -> Unit) {
  add(RewardCategoryItem_().apply(modelInitializer))
}

inline fun M_2.rewardsListExclusiveSeparator(modelInitializer: RewardsListExclusiveSeparatorBuilder.() -> Unit) {
  add(RewardsListExclusiveSeparator_().apply(modelInitializer))
}

inline fun M_2.rewardsListItem(modelInitializer: RewardsListItemBuilder.() -> Unit) {
  add(RewardsListItem_().apply(modelInitializer))
}
