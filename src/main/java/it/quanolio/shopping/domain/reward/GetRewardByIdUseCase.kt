/*
 * Loads one reward by id by handing the call straight to ConsumerApi, with no scheduler or error
 * handling added.
 */
package it.quanolio.shopping.domain.reward

import io.reactivex.Single

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.rows.RowItem

class GetRewardByIdUseCase(
    private val consumerApi: ConsumerApi
) : IGetRewardByIdUseCase {
    override fun invoke(rewardId: Int): Single<RowItem.Reward> = consumerApi.getReward(rewardId)
}
