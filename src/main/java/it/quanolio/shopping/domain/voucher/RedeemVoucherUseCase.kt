/*
 * Redeems a voucher through the consumer API on the worker scheduler and observes on the UI
 * scheduler, so the cache expiry and guest store run there. Success becomes RedemptionSuccess
 * carrying the redeemed info. Any error, including one thrown while expiring the cache or storing
 * the guest, becomes a RedemptionError with a localized title and the network error's message.
 * Subscribers therefore never receive an error signal.
 */
package it.quanolio.shopping.domain.voucher

import io.reactivex.Scheduler
import io.reactivex.Single
import it.quanolio.shopping.R
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.reward.model.RedemptionResponse
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.L10n

class RedeemVoucherUseCase(
    private val uiScheduler: Scheduler,
    private val workerScheduler: Scheduler,
    private val api: ConsumerApi,
    private val guestRepository: IGuestRepository,
    private val cacheCleaner: ICacheCleaner,
) : IRedeemVoucherUseCase {
    /**
     * As for rewards: on success the rows are fetched again and the returned guest (without the
     * used voucher) is stored before the redemption is handed on.
     */
    override operator fun invoke(voucherId: String): Single<RedemptionResponse> =
        api.redeemVoucher(mapOf("voucher_id" to voucherId))
            .subscribeOn(workerScheduler)
            .observeOn(uiScheduler)
            .doOnSuccess { response ->
                cacheCleaner.expireRowsAndRewardsCache()
                guestRepository.setLocalGuest(response.guest)
            }
            .map<RedemptionResponse> { response ->
                RedemptionResponse.RedemptionSuccess(redemption = response.redeemedInfo)
            }
            .onErrorReturn { throwable ->
                RedemptionResponse.RedemptionError(
                    errorTitle = L10n(R.string.alert_error_title),
                    errorMessage = throwable.getNetworkError().message
                )
            }
}
