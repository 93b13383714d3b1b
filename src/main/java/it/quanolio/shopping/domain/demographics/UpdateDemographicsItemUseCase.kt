/*
 * Saves a single demographic field and turns the server's answer into an optional action result.
 * The request runs on the io scheduler and the map step runs on mainScheduler, so the guest store,
 * event logger and cache cleaner are all called there. A returned guest is stored whether or not
 * anything was earned. Anything that throws inside the map step reaches the subscriber as an
 * error.
 */
package it.quanolio.shopping.domain.demographics

import io.reactivex.Scheduler
import io.reactivex.Single
import it.quanolio.shopping.api.model.action.ActionResult
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.domain.reward.IMapVoucherToItemCardUseCase
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IDemographicsRepository
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import java.util.Optional

class UpdateDemographicsItemUseCase(
    private val mainScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val demographicsRepository: IDemographicsRepository,
    private val guestRepository: IGuestRepository,
    private val eventLogger: IEventsLogger,
    private val mapRewardToItemCard: IMapVoucherToItemCardUseCase,
    private val cacheCleaner: ICacheCleaner,
) : IUpdateDemographicsItemUseCase {
    /**
     * Sends the one field. When the answer carries a completed action, the guest is stored, the
     * points logged and the rows fetched again, as for the other point actions.
     */
    override operator fun invoke(field: DynamicField): Single<Optional<ActionResult>> =
        demographicsRepository.sendSingleDemographic(field)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .map { response ->
                val action = response.actionResponse
                // This runs before the action check, so a returned guest is kept even when no
                // action follows. A null guest leaves the stored guest as it is.
                response.guest?.let { guestRepository.setLocalGuest(it) }
                if (action == null) {
                    Optional.empty()
                } else {
                    // The balance logged comes from the action's guest, not from response.guest,
                    // and the type is always PROFILE_COMPLETE on this path.
                    eventLogger.logEarnedPoints(
                        points = action.amount,
                        balance = action.guest.balance,
                        type = AnalyticsEvent.EarnedPointsType.PROFILE_COMPLETE,
                    )
                    cacheCleaner.expireRowsAndRewardsCache()
                    // The mapper takes a nullable voucher and may return null, so the result can
                    // carry no reward card.
                    Optional.of(ActionResult(action.title, action.message, mapRewardToItemCard(action.voucher)))
                }
            }
}
