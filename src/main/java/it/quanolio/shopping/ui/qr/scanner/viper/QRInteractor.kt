/*
 * Implements the scanner interactor: it supplies the camera objects, checks the camera permission,
 * sends the QR check-in request and logs analytics events. Dependencies come from Koin, and the
 * camera selector and barcode scanner are each built once per interactor and then reused.
 * attemptQRCheckIn posts the barcode's raw value, saves the returned guest, clears the reward
 * caches when a voucher comes back, and maps the response to a progress, multi-success or
 * single-success result. Any failure becomes an Error value. stopScanning fetches the camera
 * provider again and unbinds everything bound to it.
 */
package it.quanolio.shopping.ui.qr.scanner.viper

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor
import android.Manifest
import android.content.pm.PackageManager
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import io.reactivex.Single
import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.domain.reward.IMapVoucherToItemCardUseCase
import it.quanolio.shopping.manager.cache.KeyTag
import it.quanolio.shopping.repository.IActionTriggersRepository
import it.quanolio.shopping.repository.ICacheCleaner
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.qr.scanner.QRCheckInRequest
import it.quanolio.shopping.ui.qr.scanner.QRCheckInResult
import it.quanolio.shopping.util.Permission
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.android.schedulers.AndroidSchedulers

class QRInteractor : BaseRxInteractor(), QRContract.Interactor, KoinComponent {

    /**
     * Each inject delegate is lazy, so a dependency is looked up in Koin on first access rather
     * than when the interactor is built.
     */
    private val consumerApi by inject<ConsumerApi>()
    private val guestRepository by inject<IGuestRepository>()
    private val getString by inject<IGetStringUseCase>()
    private val actionTriggersRepository by inject<IActionTriggersRepository>()
    private val mapRewardToItemCard by inject<IMapVoucherToItemCardUseCase>()
    private val cacheCleaner by inject<ICacheCleaner>()
    private val mapActionTriggerToExpandableCard by inject<IMapActionTriggerToExpandableCardUseCase>()

    /**
     * Built on first use and then returned by every getCameraSelector call; it asks for the
     * back-facing lens only.
     */
    private val cameraSelectorInstance by lazy {
        CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()
    }
    /**
     * Limited to FORMAT_QR_CODE, so the scanner reports only QR codes and no other barcode types.
     */
    private val barcodeScannerInstance by lazy {
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build()
        )
    }

    /**
     * A null from code.rawValue is sent as an empty string. Any error, from the request or from the
     * mapping below, becomes QRCheckInResult.Error with the message from getNetworkError().
     */
    override fun attemptQRCheckIn(code: Barcode): Single<QRCheckInResult> = consumerApi
        .attemptQRCheckIn(QRCheckInRequest(code.rawValue.orEmpty()))
        .doOnSuccess { guestRepository.setLocalGuest(it.guest) }
        .map {
            // An earned voucher changes the reward listings, so drop and expire their caches
            if (it.voucher != null) {
                cacheCleaner.clearCacheByTags(KeyTag.SEE_ALL_REWARDS)
                cacheCleaner.expireCacheByTags(KeyTag.ROWS_DATA)
            }
            when {
                // This branch means a multi-step action that is not finished yet. Example:
                // progressFrom 1, progress 2, goal 3 gives MultiProgress from 1 to 2 of 3. If goal
                // is null while progress is not, the two differ, the !! throws, and onErrorReturn
                // turns that into an Error result.
                it.progressFrom != null && it.actionTrigger.progress != it.actionTrigger.goal -> {
                    QRCheckInResult.MultiProgress(
                        actionName = it.actionTrigger.title,
                        progressFrom = it.progressFrom!!,
                        goal = it.actionTrigger.goal!!,
                        progressTo = it.actionTrigger.progress!!,
                        actionCard = mapActionTriggerToExpandableCard(it.actionTrigger, true)
                    )
                }

                // This branch means the step that reached the goal. Example: progressFrom 2,
                // progress 3, goal 3 gives MultiSuccess with the voucher mapped to a reward card.
                // When progress and goal are both null, they compare equal, so that case lands
                // here too.
                it.progressFrom != null && it.actionTrigger.progress == it.actionTrigger.goal -> {
                    QRCheckInResult.MultiSuccess(
                        title = it.title,
                        message = it.message,
                        regionId = it.regionId,
                        regionName = it.regionName,
                        points = it.amount,
                        rewardCardConfig = mapRewardToItemCard(it.voucher),
                    )
                }

                else -> {
                    // When progressFrom is null, the result is a single success whatever the
                    // trigger's progress and goal are.
                    QRCheckInResult.SingleSuccess(
                        title = it.title,
                        message = it.message,
                        regionId = it.regionId,
                        regionName = it.regionName,
                        points = it.amount,
                        reward = mapRewardToItemCard(it.voucher),
                    )
                }
            }
        }
        .onErrorReturn { QRCheckInResult.Error(it.getNetworkError().message) }

    override fun clearCache() {
        cacheCleaner.expireRowsAndRewardsCache()
    }

    override fun getActionTriggersWithCodes(): Single<List<ActionTrigger>> =
        actionTriggersRepository.getActionTriggersWithCodes()

    /**
     * ProcessCameraProvider.getInstance is called again on each call, and the future is awaited on
     * the Android main thread, so the provider is delivered there.
     */
    override fun getCameraProviderSource(): Single<ProcessCameraProvider> = Single.fromFuture(
        ProcessCameraProvider.getInstance(QuanolioApplication.appContext),
        AndroidSchedulers.mainThread()
    )

    override fun getCameraSelector(): CameraSelector = cameraSelectorInstance

    override fun getCodeScanner(): BarcodeScanner = barcodeScannerInstance

    /**
     * One required CAMERA permission. The same title and message serve as both the normal
     * rationale and the denied-forever rationale, and the strings are looked up again on each
     * call.
     */
    override fun getRequiredCameraPermissionsList(): List<Permission> = listOf(
        Permission.Required(
            key = Manifest.permission.CAMERA,
            Permission.Rationale(
                title = getString(R.string.qr_scanner_permission_alert_title),
                message = getString(R.string.qr_scanner_permission_alert_message)
            ),
            deniedForeverRationale = Permission.Rationale(
                title = getString(R.string.qr_scanner_permission_alert_title),
                message = getString(R.string.qr_scanner_permission_alert_message)
            )
        )
    )

    /**
     * The check runs against the application context and is true only for PERMISSION_GRANTED.
     */
    override fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            QuanolioApplication.appContext,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Fire-and-forget: the subscription is not kept, so it cannot be cancelled. unbindAll removes
     * every use case bound to the provider, preview and analysis alike.
     */
    override fun stopScanning() {
        getCameraProviderSource()
            .doOnSuccess { it.unbindAll() }
            .ignoreElement()
            .subscribe()
    }

    /**
     * startView and stopView are logged for the same SCANNER screen value, so each start is meant
     * to be matched by a later stop.
     */
    override fun logStartView() {
        Events.startView(AnalyticsEvent.ScreenEnum.SCANNER)
    }

    override fun logStopView() {
        Events.stopView(AnalyticsEvent.ScreenEnum.SCANNER)
    }

    override fun logWhereToFindCodeClick() {
        Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_WHERE_TO_FIND_CODE)
    }

    override fun logRetryScanningClick() {
        Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_RETRY_QR_SCAN)
    }

    /**
     * The balance comes from the guest that attemptQRCheckIn saved on success; if no local guest
     * exists, 0 is logged.
     */
    override fun logEarnedPoints(pointsEarned: Int, actionId: Int?, code: String?) {
        Events.earnedPoints(
            pointsEarned,
            AnalyticsEvent.EarnedPointsType.SCAN_CODE,
            guestRepository.getLocalGuest()?.balance ?: 0,
            actionId,
            code,
        )
    }
}
