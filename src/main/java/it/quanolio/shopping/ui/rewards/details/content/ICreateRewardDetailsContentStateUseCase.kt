/*
 * Builds reward details content from the reward, its redeeming flag and points enablement.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.api.model.rows.RowItem

interface ICreateRewardDetailsContentStateUseCase {
    operator fun invoke(
        reward: RowItem.Reward,
        isRedeeming: Boolean,
        isPointsEnabled: Boolean
    ): RewardDetailsContentState
}
