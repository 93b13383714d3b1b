/*
 * Shared placeholder values that the rewards list shows until its real items arrive.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.rows.types.rewards.list.model.RewardsListItemType

/**
 * The two loading placeholders of the rewards list. LoadingObject compares by identity, so each
 * one tells which kind of row to show while loading.
 */
val rewardLoadingItem: Loadable<RewardsListItemType> = Loadable.LoadingObject()

val rewardCategoryLoadingItem: Loadable<RewardsListItemType> = Loadable.LoadingObject()
