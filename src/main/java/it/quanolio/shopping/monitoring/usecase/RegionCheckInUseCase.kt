/*
 * Sends the region id to the visit endpoint on the io scheduler. On success it stores the returned
 * guest, logs the earned points and expires cached rows, rewards and balance. It then maps the
 * response, with its voucher turned into an item card, into an ActionResult.
 */
package it.quanolio.shopping.monitoring.usecase

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.reward.IMapVoucherToItemCardUseCase
import it.quanolio.shopping.monitoring.Region
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger

/**
 * Posts a visit of the region; the returned guest is stored and the earned points logged, as
 * for the other point actions.
 */
class RegionCheckInUseCase(
    private val consumerApi: ConsumerApi,
    private val guestRepository: IGuestRepository,
    private val eventLogger: IEventsLogger,
    private val mapRewardToItemCard: IMapVoucherToItemCardUseCase,
    private val cacheCleaner: ICacheCleaner,
) : IRegionCheckInUseCase {
    /**
     * The side effects run only on success and before map, so subscribers get the result after the
     * local guest is updated. An error skips them all.
     */
    override operator fun invoke(region: Region): Single<ActionResult> =
        consumerApi.visit(mapOf("region_id" to region.id))
            .subscribeOn(Schedulers.io())
            .doOnSuccess { data ->
                guestRepository.setLocalGuest(data.guest)
                eventLogger.logEarnedPoints(
                    points = data.amount,
                    balance = data.guest.balance,
                    type = AnalyticsEvent.EarnedPointsType.REGION_VISIT,
                )
                // Marks the rows, rewards and loyalty balance tags expired, because the visit
                // changes what they show.
                cacheCleaner.expireRowsAndRewardsCache()
            }
            .map { data -> ActionResult(data.title, data.message, mapRewardToItemCard(data.voucher)) }
}
