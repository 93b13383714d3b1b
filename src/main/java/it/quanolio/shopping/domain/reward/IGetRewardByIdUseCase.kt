/*
 * Function-type contract for loading a single reward by its id.
 */
package it.quanolio.shopping.domain.reward

import io.reactivex.Single

import it.quanolio.shopping.api.model.rows.RowItem

fun interface IGetRewardByIdUseCase {
    operator fun invoke(rewardId: Int): Single<RowItem.Reward>
}
