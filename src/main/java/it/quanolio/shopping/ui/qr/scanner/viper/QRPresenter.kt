/*
 * Drives a QR check-in scanner screen. Attaching a view subscribes to the view's event stream and
 * lifecycle stream, and each subscription is handed to the base presenter through addSubscription.
 * After creation, the presenter either binds camera preview and scanning or asks for camera
 * permission, and a permission result repeats that check. A scanned code stops scanning, shows
 * loading, runs the check-in off the main thread and sends the result to success, progress or
 * error handling on the main thread. Status visibility changes rebuild the action trigger cards
 * that the find-codes click later passes to routing.
 */
package it.quanolio.shopping.ui.qr.scanner.viper

import org.koin.core.component.inject
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import io.reactivex.Observable
import it.quanolio.shopping.domain.action_triggers.IMapActionTriggerToExpandableCardUseCase
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.ui.qr.scanner.QRCheckInResult.Error
import it.quanolio.shopping.ui.qr.scanner.QRCheckInResult.MultiProgress
import it.quanolio.shopping.ui.qr.scanner.QRCheckInResult.MultiSuccess
import it.quanolio.shopping.ui.qr.scanner.QRCheckInResult.SingleSuccess
import it.quanolio.shopping.ui.qr.scanner.QRViewEvents
import it.quanolio.shopping.ui.qr.scanner.QRViewEvents.FindCodesClicked
import it.quanolio.shopping.ui.qr.scanner.QRViewEvents.PermissionUpdated
import it.quanolio.shopping.ui.qr.scanner.QRViewEvents.QRCodeScanned
import it.quanolio.shopping.ui.qr.scanner.QRViewEvents.RetryScanningClicked
import it.quanolio.shopping.ui.qr.scanner.QRViewEvents.StatusVisibilityChanged
import it.quanolio.shopping.ui.rows.helper.ViewLifecycleEvent
import it.quanolio.shopping.util.observeOnUi
import it.quanolio.shopping.util.subscribeOnIo
import it.quanolio.shopping.util.subscribeSafe
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.KoinComponent

class QRPresenter : BaseRxPresenter<QRContract.View, QRContract.Interactor, QRContract.Routing>(),
    ViperPresenter<QRContract.View>, KoinComponent {

    /**
     * Assigned only inside handleStatusVisibilityChanged, and goToFindCodesOnFindCodeClick reads
     * it, so a status visibility result must have arrived before a find-codes click is handled.
     */
    private lateinit var actionTriggerCards: List<CardConfig>
    /**
     * Resolved through Koin by the inject delegate on first access.
     */
    private val mapActionTriggerToCard: IMapActionTriggerToExpandableCardUseCase by inject()
    // Guards against handling several scanned codes at once
    private val isProcessingCode = AtomicBoolean(false)

    override fun createInteractor() = QRContract.Module.interactor()

    override fun createRouting() = QRContract.Module.routing()

    override fun attachView(v: QRContract.View?) {
        super.attachView(v)
        // With a null view nothing is subscribed. Otherwise the five event handlers share the same
        // viewEvents stream, each filtering its own event type.
        v?.let { view ->
            listOf(
                handlePermissionRequestResult(view.viewEvents),
                startScanningOnRetryClick(view.viewEvents),
                stopScanningAndAttemptCheckInOnCodeRead(view.viewEvents),
                goToFindCodesOnFindCodeClick(view.viewEvents),
                handleStatusVisibilityChanged(view.viewEvents)
            ).forEach { addSubscription(it) }
            addSubscription(lifecycleEventEmitted(view.lifecycleEvents))
        }
    }

    /**
     * The click is logged on the io scheduler, and the hop back to the UI thread happens before
     * routing is called.
     */
    private fun goToFindCodesOnFindCodeClick(events: Observable<QRViewEvents>) =
        events.ofType(FindCodesClicked::class.java)
            .subscribeOnIo()
            .doOnNext { interactor.logWhereToFindCodeClick() }
            .observeOnUi()
            .subscribeSafe {
                routing.goToFindCodes(actionTriggerCards)
            }

    /**
     * The timer runs on the main thread, so showCheckmark fires on subscribe. After 2750 ms the
     * progress modal is updated with a Progress built from progressFrom, goal and progressTo, in
     * that order.
     */
    private fun handleMultiQrProgress(progress: MultiProgress) {
        // Shows the checkmark for a moment before switching to the progress modal
        Observable.timer(2750, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .doOnSubscribe { view?.showCheckmark() }
            .doOnComplete {
                routing.closeAndUpdateProgressModal(
                    actionName = progress.actionName,
                    progress = Progress(progress.progressFrom, progress.goal, progress.progressTo),
                    actionCard = progress.actionCard
                )
            }
            .subscribeSafe()
            .apply(::addSubscription)
    }

    /**
     * The cache is cleared and points are logged before any UI change. A null rewardCardConfig
     * keeps the user on this screen with an inline message, and otherwise the reward screen opens.
     */
    private fun handleMultiQrSuccess(success: MultiSuccess) {
        interactor.clearCache()
        interactor.logEarnedPoints(success.points, success.regionId, success.regionName)
        when (success.rewardCardConfig) {
            null -> view?.showSingleQrSuccess(success.message)
            else -> routing.goToActionRewardSuccessScreen(
                title = success.title,
                message = success.message,
                rewardConfig = success.rewardCardConfig
            )
        }
    }

    /**
     * The event payload is not read: every permission update re-queries the interactor. If
     * permission is granted the camera is bound, and otherwise the activity closes.
     */
    private fun handlePermissionRequestResult(events: Observable<QRViewEvents>) =
        events.ofType(PermissionUpdated::class.java)
            .subscribeSafe {
                when {
                    interactor.hasCameraPermission() -> startScanningAndPreview()
                    else -> routing.closeActivity()
                }
            }

    /**
     * Same flow as handleMultiQrSuccess, but the reward is taken from the reward field.
     */
    private fun handleSingleQrSuccess(success: SingleSuccess) {
        interactor.clearCache()
        interactor.logEarnedPoints(success.points, success.regionId, success.regionName)
        when (success.reward) {
            null -> view?.showSingleQrSuccess(success.message)
            else -> routing.goToActionRewardSuccessScreen(success.title, success.message, success.reward)
        }
    }

    /**
     * Each visibility event triggers a fresh fetch of action triggers. For example, with 3 cards
     * and isVisible true, the result is false and the button is hidden. With 0 cards, the result
     * is false whatever the visibility.
     */
    private fun handleStatusVisibilityChanged(events: Observable<QRViewEvents>) =
        events.ofType(StatusVisibilityChanged::class.java)
            .subscribeOnIo()
            .flatMapSingle { event ->
                interactor.getActionTriggersWithCodes()
                    .subscribeOn(Schedulers.io())
                    .map { triggersWithCodes ->
                        actionTriggerCards = triggersWithCodes.mapNotNull { trigger -> mapActionTriggerToCard(trigger, false) }
                        // The button is only offered while the status is hidden and there are codes to find
                        actionTriggerCards.isNotEmpty() && event.isVisible.not()
                    }
            }
            .observeOnUi()
            .subscribeSafe { visible ->
                when {
                    visible -> view?.showFindCodesButton()
                    else -> view?.hideFindCodesButton()
                }
            }

    /**
     * Only AfterOnCreate, AfterOnStart and BeforeOnStop have effects, and every other lifecycle
     * event is ignored.
     */
    private fun lifecycleEventEmitted(lifecycleEvents: Observable<ViewLifecycleEvent>) =
        lifecycleEvents.subscribeSafe { lifecycleEvent ->
            when (lifecycleEvent) {
                ViewLifecycleEvent.AfterOnCreate -> startScanningOrRequestPermission()
                ViewLifecycleEvent.AfterOnStart -> interactor.logStartView()
                ViewLifecycleEvent.BeforeOnStop -> interactor.logStopView()
                else -> Unit
            }
        }

    private fun requestCameraPermissions() {
        view?.requestPermissions(interactor.getRequiredCameraPermissionsList())
    }

    /**
     * Each call subscribes again and adds another subscription. Preview and scanning are bound
     * with the same provider and selector, and preview is bound first.
     */
    private fun startScanningAndPreview() {
        interactor.getCameraProviderSource()
            .subscribeSafe { cameraProvider: ProcessCameraProvider ->
                val cameraSelector: CameraSelector = interactor.getCameraSelector()
                view?.bindPreviewToLifecycle(cameraProvider, cameraSelector)
                view?.bindScanningToLifecycle(cameraProvider, cameraSelector, interactor.getCodeScanner())
            }.apply(::addSubscription)
    }

    /**
     * A retry is logged and then goes through the same permission check as screen creation.
     */
    private fun startScanningOnRetryClick(events: Observable<QRViewEvents>) =
        events.ofType(RetryScanningClicked::class.java)
            .doOnNext { interactor.logRetryScanningClick() }
            .subscribeSafe {
                startScanningOrRequestPermission()
            }

    private fun startScanningOrRequestPermission() {
        when {
            interactor.hasCameraPermission() -> startScanningAndPreview()
            else -> requestCameraPermissions()
        }
    }

    /**
     * getAndSet lets only the first code through and raises the flag atomically. For example, if
     * two codes arrive in quick succession, the second sees true and is dropped until the flag is
     * cleared after the first result is handled.
     */
    private fun stopScanningAndAttemptCheckInOnCodeRead(events: Observable<QRViewEvents>) =
        events.ofType(QRCodeScanned::class.java)
            .filter { !isProcessingCode.getAndSet(true) }
            .doOnNext {
                interactor.stopScanning()
                view?.showLoading()
            }
            .observeOn(Schedulers.io())
            .flatMapSingle { interactor.attemptQRCheckIn(it.code) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result ->
                when (result) {
                    is SingleSuccess -> handleSingleQrSuccess(result)
                    is MultiProgress -> handleMultiQrProgress(result)
                    is MultiSuccess -> handleMultiQrSuccess(result)
                    is Error -> view?.showError(result.message)
                }
                // The flag is cleared after the result is dispatched, so scanning a new code is
                // accepted again. For MultiProgress this happens while its 2750 ms timer is still
                // pending.
                isProcessingCode.set(false)
            }
            .subscribeSafe()

}
