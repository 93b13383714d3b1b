/*
 * Follows a list of shops through the consumer API and turns the response into an ActionResult.
 * The request runs on the IO scheduler and the side effects run on the main scheduler. The
 * returned guest replaces the local one, the earned points are logged with the new balance, and
 * the rows and rewards cache expires only when a voucher came back. API errors reach the caller
 * unchanged.
 */
package it.quanolio.shopping.domain.shop

import io.reactivex.Scheduler
import io.reactivex.Single

import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.domain.reward.IMapVoucherToItemCardUseCase
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

class FollowXShopsUseCase(
    private val mainScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val consumerApi: ConsumerApi,
    private val guestRepository: IGuestRepository,
    private val eventLogger: IEventsLogger,
    private val mapRewardToItemCard: IMapVoucherToItemCardUseCase,
    private val cacheCleaner: ICacheCleaner,
) : IFollowXShopsUseCase {

    /**
     * Ids go in the request body as one list under shop_id, so [1, 4] is sent as shop_id: [1, 4].
     */
    override operator fun invoke(shopIds: List<Int>): Single<ActionResult> =
        consumerApi.followShops(mapOf("shop_id" to shopIds))
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .doOnSuccess { data ->
                guestRepository.setLocalGuest(data.guest)
                eventLogger.logEarnedPoints(
                    points = data.amount,
                    balance = data.guest.balance,
                    type = AnalyticsEvent.EarnedPointsType.FOLLOW_X_SHOPS,
                )
                if (data.voucher != null) {
                    cacheCleaner.expireRowsAndRewardsCache()
                }
            }
            .map { data -> ActionResult(data.title, data.message, mapRewardToItemCard(data.voucher)) }
}
