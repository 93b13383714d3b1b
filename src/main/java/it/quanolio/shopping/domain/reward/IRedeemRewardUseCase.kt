/*
 * Function-type contract that turns a redemption request into a single redemption result.
 */
package it.quanolio.shopping.domain.reward

import io.reactivex.Single

import it.quanolio.shopping.domain.reward.model.RedemptionRequestType
import it.quanolio.shopping.domain.reward.model.RedemptionResponse

fun interface IRedeemRewardUseCase {
    operator fun invoke(requestType: RedemptionRequestType): Single<RedemptionResponse>
}
