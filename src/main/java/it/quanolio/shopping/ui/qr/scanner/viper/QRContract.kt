/*
 * Defines the contract for a QR check-in scanner screen, split into routing, interactor and view
 * roles, plus a module that supplies the routing and interactor. The interactor hands out a camera
 * provider, a camera selector and a barcode scanner, which the view binds to its lifecycle for
 * preview and for analysis. Scanned barcodes go to attemptQRCheckIn. The routing offers the places
 * to go next: a success screen, a progress modal, a reward screen or the find-codes list. The view
 * exposes user actions as an Observable of QRViewEvents and shows the loading, error and success
 * states.
 */
package it.quanolio.shopping.ui.qr.scanner.viper

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import io.reactivex.Observable
import io.reactivex.Single
import it.quanolio.shopping.ui.base.BaseModule
import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.ui.home.check_in.actions.qr_progress.compose.Progress
import it.quanolio.shopping.ui.qr.scanner.QRCheckInResult
import it.quanolio.shopping.ui.qr.scanner.QRViewEvents
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsSource
import it.quanolio.shopping.util.Permission
import com.mateuszkoslacz.moviper.iface.view.ContextHolder
import com.mateuszkoslacz.moviper.iface.view.ViperView
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting

interface QRContract {
    /**
     * Routing is tied to an Activity; getRelatedContext is nullable, so isContextAttached lets
     * callers check for a live Activity before navigating.
     */
    interface Routing : ViperRxRouting<Activity> {
        override fun getRelatedContext(): Activity?

        override fun isContextAttached(): Boolean
        fun closeActivity()
        fun goToQRSuccessScreen(message: String)
        /**
         * actionCard is nullable, so the modal can be updated with only the action name and
         * progress.
         */
        fun closeAndUpdateProgressModal(
            actionName: String,
            progress: Progress,
            actionCard: CardConfig?
        )

        fun goToActionRewardSuccessScreen(
            title: String,
            message: String,
            rewardConfig: RowRewardCardConfig
        )

        fun goToFindCodes(cards: List<CardConfig>)
        override fun attach(view: ContextHolder)
        override fun detach(isAppEntering: Boolean)
    }

    /**
     * The interactor holds the camera objects, the permission checks, the check-in request and the
     * analytics logging, keeping them out of the view.
     */
    interface Interactor : ViperRxInteractor {
        override fun attach()
        override fun detach(isAppEntering: Boolean)
        fun getCodeScanner(): BarcodeScanner
        fun getCameraProviderSource(): Single<ProcessCameraProvider>
        fun getCameraSelector(): CameraSelector

        /**
         * The Single carries failures as a QRCheckInResult value; QRInteractor maps errors to
         * QRCheckInResult.Error instead of failing the stream.
         */
        fun attemptQRCheckIn(code: Barcode): Single<QRCheckInResult>
        fun clearCache()
        fun getActionTriggersWithCodes(): Single<List<ActionTrigger>>
        fun getRequiredCameraPermissionsList(): List<Permission>
        fun hasCameraPermission(): Boolean
        fun stopScanning()
        fun logStartView()
        fun logStopView()
        fun logWhereToFindCodeClick()
        fun logRetryScanningClick()
        fun logEarnedPoints(pointsEarned: Int, actionId: Int?, code: String?)
    }

    /**
     * The view also implements ILifeCycleEventsSource, so other components can follow its
     * lifecycle events alongside the ViperView callbacks.
     */
    interface View : ViperView, ILifeCycleEventsSource {
        val viewEvents: Observable<QRViewEvents>
        override fun getArgs(): Bundle
        override fun getContext(): Context
        fun bindPreviewToLifecycle(
            cameraProvider: ProcessCameraProvider,
            cameraSelector: CameraSelector
        )

        /**
         * The scanner passed as imageAnalysis is the one returned by getCodeScanner, and the
         * provider and selector are the same ones used for binding the preview.
         */
        fun bindScanningToLifecycle(
            cameraProvider: ProcessCameraProvider,
            cameraSelector: CameraSelector,
            imageAnalysis: BarcodeScanner
        )

        /**
         * The list comes from getRequiredCameraPermissionsList, which holds the rationale texts
         * the view can show.
         */
        fun requestPermissions(permissionsList: List<Permission>)
        fun showCheckmark()
        fun showLoading()
        fun showError(message: String)
        fun showSingleQrSuccess(message: String)
        fun showFindCodesButton()
        fun hideFindCodesButton()
    }

    class Module {
        /**
         * Uses the routing or interactor held in BaseModule when one is present.
         * Otherwise each call builds a new QRRouting or QRInteractor, so two calls that find none
         * return different objects.
         */
        companion object : BaseModule<Interactor, Routing>() {
            override fun routing() = routing ?: QRRouting()
            override fun interactor() = interactor ?: QRInteractor()
        }
    }
}
