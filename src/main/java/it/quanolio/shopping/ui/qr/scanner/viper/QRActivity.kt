/*
 * When the presenter hands over a camera provider, builds a CameraX preview and an image analysis
 * use case, both bound to this activity's lifecycle. Each frame is turned into a bitmap for the
 * barcode scanner and closed once its scan completes. Buttons, permission answers and status panel
 * changes all go out through viewEvents, and the presenter answers by calling the show and hide
 * methods. The lifecycle events emitter is bound in onCreate, before the first status event is
 * sent.
 */
package it.quanolio.shopping.ui.qr.scanner.viper

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.subjects.PublishSubject
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.qr.scanner.QRViewEvents
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.util.Permission
import it.quanolio.shopping.util.PermissionsDelegate
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

/**
 * Camera screen for check-in codes: the preview fills the screen, every analysed frame goes to the
 * code scanner, and the first code read is reported as QRCodeScanned. The status panel (message
 * with a retry button) covers the preview while an error is shown.
 */
class QRActivity : ViperAiPassiveActivity<QRContract.View>(), QRContract.View,
    ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {

    /**
     * A PublishSubject: events sent while nothing is subscribed are dropped.
     */
    override val viewEvents: PublishSubject<QRViewEvents> = PublishSubject.create()

    // Registered at construction, before the activity is started, as PermissionsDelegate needs.
    private val permissionsDelegate = PermissionsDelegate(this, this) {
        viewEvents.onNext(QRViewEvents.PermissionUpdated)
    }

    /**
     * Each view is found once, on first use, which has to come after the layout is set.
     */
    private val previewView by lazy { findViewById<PreviewView>(R.id.qr_scanner_preview) }
    private val loading by lazy { findViewById<ProgressBar>(R.id.qr_scanner_loading) }
    private val checkmark by lazy { findViewById<ImageView>(R.id.qr_scanner_checkmark) }
    private val statusPanel by lazy { findViewById<View>(R.id.qr_scanner_status) }
    private val statusText by lazy { findViewById<TextView>(R.id.qr_scanner_status_text) }
    private val retryButton by lazy { findViewById<TextView>(R.id.qr_scanner_retry_button) }
    private val findCodesButton by lazy { findViewById<TextView>(R.id.qr_scanner_find_codes_button) }

    override fun getLayoutId(): Int = R.layout.activity_qr_scanner

    override fun createPresenter(): ViperPresenter<QRContract.View> = QRPresenter()

    override fun injectViews() {
        // Close finishes the activity directly, without sending an event to the presenter.
        findViewById<View>(R.id.qr_scanner_close_button).setOnClickListener { finish() }
        retryButton.setOnClickListener {
            // Hides the panel before asking for a retry, so the hide event reaches the presenter
            // ahead of RetryScanningClicked.
            setStatusVisible(false)
            viewEvents.onNext(QRViewEvents.RetryScanningClicked)
        }
        findCodesButton.setOnClickListener { viewEvents.onNext(QRViewEvents.FindCodesClicked) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindLifecycleEventsEmitter()
        // The status starts hidden; this also lets the presenter decide on the find-codes button.
        setStatusVisible(false)
    }

    override fun bindPreviewToLifecycle(cameraProvider: ProcessCameraProvider, cameraSelector: CameraSelector) {
        val preview = Preview.Builder().build()
        // Binding the preview to this activity starts the camera when the activity starts and
        // stops it when the activity stops.
        preview.setSurfaceProvider(previewView.surfaceProvider)
        cameraProvider.bindToLifecycle(this, cameraSelector, preview)
    }

    override fun bindScanningToLifecycle(
        cameraProvider: ProcessCameraProvider,
        cameraSelector: CameraSelector,
        imageAnalysis: BarcodeScanner
    ) {
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        // The analyser runs on the main thread while the scan itself runs asynchronously. The
        // frame is closed only in the complete listener, after success or failure, and no newer
        // frame is delivered until then.
        analysis.setAnalyzer(ContextCompat.getMainExecutor(this)) { imageProxy ->
            imageAnalysis.process(imageProxy.toBitmap(), imageProxy.imageInfo.rotationDegrees)
                .addOnSuccessListener { codes ->
                    codes.firstOrNull { it.rawValue != null }?.let { viewEvents.onNext(QRViewEvents.QRCodeScanned(it)) }
                }
                .addOnCompleteListener { imageProxy.close() }
        }
        // A second bind with the same selector adds analysis alongside the preview.
        cameraProvider.bindToLifecycle(this, cameraSelector, analysis)
    }

    override fun requestPermissions(permissionsList: List<Permission>) {
        // The answer comes back through the delegate's callback as PermissionUpdated.
        permissionsDelegate.startRequestingPermissions(permissionsList)
    }

    override fun showCheckmark() {
        // showCheckmark and showLoading each hide the other, so at most one of the two is visible.
        loading.gone()
        checkmark.show()
    }

    override fun showLoading() {
        checkmark.gone()
        loading.show()
    }

    override fun showError(message: String) {
        showStatus(message, canRetry = true)
    }

    override fun showSingleQrSuccess(message: String) {
        // Reaches the routing by casting the presenter to QRPresenter, so this relies on
        // createPresenter returning that class.
        showCheckmark()
        // The QR success screen shows the message and replaces the scanner.
        (presenter as QRPresenter).routing.goToQRSuccessScreen(message)
    }

    override fun showFindCodesButton() {
        findCodesButton.show()
    }

    override fun hideFindCodesButton() {
        findCodesButton.gone()
    }

    private fun showStatus(message: String, canRetry: Boolean) {
        // Any loading spinner is hidden before the message is shown.
        loading.gone()
        statusText.text = message
        // Only callers passing false hide the retry button; showError always passes true.
        if (canRetry) retryButton.show() else retryButton.gone()
        setStatusVisible(true)
    }

    private fun setStatusVisible(isVisible: Boolean) {
        // Hiding the panel also hides the checkmark, but showing it leaves the checkmark as it
        // was.
        if (isVisible) statusPanel.show() else {
            statusPanel.gone()
            checkmark.gone()
        }
        // Sent on every call, shown or hidden, even when the visibility did not actually change.
        viewEvents.onNext(QRViewEvents.StatusVisibilityChanged(isVisible))
    }
}
