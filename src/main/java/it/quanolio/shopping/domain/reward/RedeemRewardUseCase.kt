/*
 * Redeems a reward through the API and turns the outcome into a RedemptionResponse. The request
 * type is first turned into a request body. After a success, local state is updated in a fixed
 * order: the cache is expired, the guest is stored, the spend is logged and a sound plays. Only
 * then is the result mapped to a success value.
 */
package it.quanolio.shopping.domain.reward

import io.reactivex.Scheduler
import io.reactivex.Single

import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.domain.common.sound.IPlayRedeemRewardSound
import it.quanolio.shopping.domain.reward.model.RedemptionRequestBody
import it.quanolio.shopping.domain.reward.model.RedemptionRequestType
import it.quanolio.shopping.domain.reward.model.RedemptionResponse
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.IEventsLogger

class RedeemRewardUseCase(
    private val ioScheduler: Scheduler,
    private val api: ConsumerApi,
    private val cacheCleaner: ICacheCleaner,
    private val eventLogger: IEventsLogger,
    private val guestRepository: IGuestRepository,
    private val playRedeemRewardSound: IPlayRedeemRewardSound
) : IRedeemRewardUseCase {
    /**
     * The when covers every sealed subtype, so a new request type fails to compile until it gets a
     * branch here. Only Playground sends a code; Regular and SwitchPay leave it null.
     */
    private fun toRequestBody(type: RedemptionRequestType) = when (type) {
        is RedemptionRequestType.Playground -> RedemptionRequestBody(
            rewardId = type.reward.id,
            code = type.vendingMachineCode
        )

        is RedemptionRequestType.Regular -> RedemptionRequestBody(rewardId = type.reward.id)
        is RedemptionRequestType.SwitchPay -> RedemptionRequestBody(rewardId = type.reward.id)
    }

    override fun invoke(requestType: RedemptionRequestType): Single<RedemptionResponse> {
        // The network call runs on ioScheduler. An exception thrown inside doOnSuccess also
        // reaches onErrorReturn below and becomes a RedemptionError.
        return api.redemptionsPost(toRequestBody(requestType))
            .subscribeOn(ioScheduler)
            .doOnSuccess { response ->
                cacheCleaner.expireRowsAndRewardsCache()
                guestRepository.setLocalGuest(response.guest)
                // The logged balance is the one returned after the redemption, not the balance
                // before it.
                eventLogger.logSpentPoints(
                    response.guest.balance,
                    requestType.reward.cost,
                    requestType.reward.id,
                    requestType.reward.name
                )
                // The sound plays only after every step above has succeeded.
                playRedeemRewardSound()
            }
            .map<RedemptionResponse> { response ->
                RedemptionResponse.RedemptionSuccess(redemption = response.redeemedInfo)
            }
            .onErrorReturn { throwable ->
                RedemptionResponse.RedemptionError(
                    errorTitle = L10n(R.string.competition_details_error_title),
                    errorMessage = throwable.getNetworkError().message
                )
            }
    }
}
