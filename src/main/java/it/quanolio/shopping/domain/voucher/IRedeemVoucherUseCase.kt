/*
 * Contract that redeems a voucher by its string id and emits one outcome, whether success or
 * error.
 */
package it.quanolio.shopping.domain.voucher

import io.reactivex.Single
import it.quanolio.shopping.domain.reward.model.RedemptionResponse

/**
 * Failures come as RedemptionError values, not as an error signal.
 */
fun interface IRedeemVoucherUseCase {
    operator fun invoke(voucherId: String): Single<RedemptionResponse>
}
