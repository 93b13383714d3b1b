/*
 * Turns beacon sightings into automatic region check-ins and publishes each outcome to
 * subscribers. The init chain takes each non-empty beacon list, loads the regions, and picks the
 * first active region that has no check-in today, has had fewer than 5 attempts and matches a seen
 * beacon, then runs the check-in use case on it. Updates are dropped while regions are loading,
 * while a check-in is running, or within 30 seconds of a region-loading error. startScanning
 * resets the attempt counts and the error time before the scan starts.
 */
package it.quanolio.shopping.monitoring

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.domain.action.IGetActionsFromTodayUseCase
import it.quanolio.shopping.monitoring.usecase.IRegionCheckInUseCase
import it.quanolio.shopping.repository.IRegionRepository
import it.quanolio.shopping.util.ITimeProvider
import it.quanolio.shopping.util.subscribeSafe
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class BluetoothCheckInManager(
    private val bluetoothMonitoringManager: IBluetoothMonitoringManager,
    private val getActionsForToday: IGetActionsFromTodayUseCase,
    private val regionRepository: IRegionRepository,
    private val regionCheckInUseCase: IRegionCheckInUseCase,
    private val timeProvider: ITimeProvider
) : IBluetoothCheckInManager {
    private val checkInEventsEmitter: PublishSubject<RegionCheckInResult> =
        PublishSubject.create()

    /**
     * Keyed by Region equality and incremented on every attempt, including failed ones;
     * startScanning clears it, which lifts the 5-attempt cap.
     */
    private val regionCheckInAttemptCounts = mutableMapOf<Region, Int>()

    private val isScanning = AtomicBoolean(false)
    private val isAttemptingToCheckin = AtomicBoolean(false)
    private val isLoadingRegions = AtomicBoolean(false)

    private var lastGetRegionsError: Long? = null

    /**
     * Example: an error at 1000 ms blocks loading at 20000 ms (19000 is not > 30000) and allows it
     * at 31001 ms (30001 > 30000).
     */
    private val canAttemptGettingRegions: Boolean
        get() {
            if (isLoadingRegions.get())
                return false

            lastGetRegionsError?.also {
                val isEnoughTimeForAnotherAttemptPassed = (timeProvider.currentTime.timeInMillis - it) > REGION_LOADING_AFTER_ERROR_DELAY_MILLIS
                return isEnoughTimeForAnotherAttemptPassed
            }

            return true
        }

    // Action type 4 marks a region check-in
    private val idsOfRegionsCheckInToday: List<Int?>
        get() = getActionsForToday.invoke()
            .filter { action -> action.actionType == 4 }
            .map { it.subjectId }

    private fun clearLastRegionGettingError() {
        lastGetRegionsError = null
    }

    private fun clearRegionCheckinsAttemptCounts(){
        regionCheckInAttemptCounts.clear()
    }

    init {
        // Any error, from loading regions or from a check-in, first emits an Error result and then
        // ends the chain; retry resubscribes to the beacon stream, so monitoring goes on.
        bluetoothMonitoringManager.observeBeacons()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .filter { it.isNotEmpty() && !isAttemptingToCheckin.get() && canAttemptGettingRegions }
            .flatMapMaybe { beacons ->
                regionRepository.getRegions()
                    .doOnSubscribe { isLoadingRegions.set(true) }
                    .doOnSuccess { lastGetRegionsError = null }
                    .doOnError {
                        lastGetRegionsError =
                            timeProvider.currentTime.timeInMillis
                    }
                    .flatMapMaybe { regions ->
                        Maybe.fromCallable {
                            // Regions are checked in repository order, so only the first match is
                            // tried for each beacon update; if none matches, the Maybe is empty
                            // and no check-in runs.
                            regions
                                .asSequence()
                                .filter { region -> !idsOfRegionsCheckInToday.contains(region.id) && region.isActive }
                                // at most 5 check-in attempts per region
                                .filter { region -> (regionCheckInAttemptCounts[region] ?: 0) < 5 }
                                .filter { region -> region.matchesAnyOf(beacons) }
                                .firstOrNull()
                        }
                    }
                    .doFinally { isLoadingRegions.set(false) }
            }
            .flatMapSingle { regionToCheckIn ->
                regionCheckInUseCase.invoke(regionToCheckIn)
                    .doOnSubscribe {
                        isAttemptingToCheckin.set(true)
                        // The count goes up when the attempt starts, not when it ends, so a failed
                        // call still counts. A region that fails 5 times is skipped until the next
                        // startScanning.
                        regionCheckInAttemptCounts[regionToCheckIn] =
                            (regionCheckInAttemptCounts[regionToCheckIn] ?: 0)
                                .plus(1)
                    }
                    .doFinally { isAttemptingToCheckin.set(false) }
                    .doOnSuccess { checkInEventsEmitter.onNext(RegionCheckInResult.Success(it)) }
            }
            .doOnError { checkInEventsEmitter.onNext(RegionCheckInResult.Error(it.getNetworkError().message)) }
            .retry()
            .subscribeSafe()
    }

    /**
     * The subject keeps no past results, so a subscriber only sees check-ins that finish after it
     * subscribes.
     */
    override fun observeCheckIns(): Observable<RegionCheckInResult> {
        return checkInEventsEmitter
    }

    override fun startScanning() {
        clearRegionCheckinsAttemptCounts()
        clearLastRegionGettingError()
        // The counts and the error time are reset even when scanning is already running; the scan
        // itself starts only on the first call.
        if (isScanning.compareAndSet(false, true)) {
            bluetoothMonitoringManager.startScan()
        }
    }

    override fun stopScanning() {
        if (isScanning.compareAndSet(true, false)) {
            bluetoothMonitoringManager.stopScan()
            // The flag is cleared so that a check-in still in flight does not block beacon updates
            // after the next startScanning.
            isAttemptingToCheckin.set(false)
        }
    }

    companion object {
        private val REGION_LOADING_AFTER_ERROR_DELAY_MILLIS: Long =
            TimeUnit.SECONDS.toMillis(30)
    }
}
