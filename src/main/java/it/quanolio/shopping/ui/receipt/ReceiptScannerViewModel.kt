/*
 * Drives the receipt-scanning screen. It keeps the clamped, grayscale preview bitmap in a state
 * flow and turns view events into navigation, analytics logging and status panels shown through
 * the delegated dialog helpers. A submit shows a loading panel, then runs OCR and a length check,
 * uploads the image as multipart, and stores the returned guest. It then shows one of three
 * results: a panel asking for missing scan info, navigation to vouchers, or a success panel.
 * Failures are routed to handlePostReceiptError. Status panel buttons call back into onViewEvent,
 * and lastImageCaptured is kept so a failed upload can be resubmitted with the same bitmap.
 */
package it.quanolio.shopping.ui.receipt

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import io.reactivex.Single
import it.quanolio.shopping.R
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.api.errors.NetworkError
import it.quanolio.shopping.api.model.receipt.Icon
import it.quanolio.shopping.api.model.receipt.ReceiptResponse
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.repository.IShopRepository
import it.quanolio.shopping.ui.dialogs.ILoadingErrorDialogDelegate
import it.quanolio.shopping.ui.dialogs.IProcessStatusDelegate
import it.quanolio.shopping.ui.dialogs.LoadingErrorDialogDelegate
import it.quanolio.shopping.ui.dialogs.ProcessStatusDelegate
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.ui.receipt.tools.IReceiptScannerAdapter
import it.quanolio.shopping.ui.composables.common.toRowItemCard
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.launchSafe
import it.quanolio.shopping.util.status.LottieAnimationData
import it.quanolio.shopping.util.status.ProcessStatusModel
import it.quanolio.shopping.util.status.StatusButtonData
import it.quanolio.shopping.util.status.StatusPanelData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Implements the loading/error dialog and process-status contracts by delegation, so
 * showProcessStatus and hideProcessStatus here act on those delegate instances.
 */
class ReceiptScannerViewModel(
    val imagePath: String,
    val receiptScannerAdapter: IReceiptScannerAdapter,
    val consumerApi: ConsumerApi,
    val guestRepository: IGuestRepository,
    val shopRepository: IShopRepository,
    val eventLogger: IEventsLogger,
    val coroutineDispatcher: CoroutineDispatcher,
) : NavigationViewModel<ReceiptScanningDestinations>(), ILoadingErrorDialogDelegate by LoadingErrorDialogDelegate(), IProcessStatusDelegate by ProcessStatusDelegate() {
    /**
     * The first state is built synchronously during construction from imagePath, so the clamp and
     * grayscale work runs on whatever thread creates the view model.
     */
    private val _uiState = MutableStateFlow(
        ReceiptScanningState(
            imageBitmap = receiptScannerAdapter.clampSizeAndGrayscale(imagePath)
        )
    )
    val uiState: StateFlow<ReceiptScanningState> = _uiState.asStateFlow()
    /**
     * Set on every submit before OCR; an API failure uses it to build a retry event, and while it
     * is null no retry button is offered for such failures.
     */
    internal var lastImageCaptured: Bitmap? = null

    /**
     * Single entry point for both screen events and the buttons of the status panels built below,
     * which dispatch their events back here.
     */
    fun onViewEvent(event: ReceiptScanningEvent) {
        when (event) {
            ReceiptScanningEvent.CloseButtonClicked -> {
                navigateClose()
            }

            // Same as closing, except that the cancellation is also logged for analytics.
            ReceiptScanningEvent.CancelButtonClicked -> {
                navigateClose()
                eventLogger.logSimpleEvent(AnalyticsEvent.TypeEnum.CANCEL_RECEIPT)
            }

            ReceiptScanningEvent.RetakeImageClicked -> {
                hideProcessStatus() //close warning dialog
                eventLogger.logSimpleEvent(AnalyticsEvent.TypeEnum.RETAKE_RECEIPT)
                // The scanner destination returns its result as an ImageFromGoogleScanner event,
                // which replaces the preview state.
                emitNavigationEvent(ReceiptScanningDestinations.GoogleScanner)
            }

            is ReceiptScanningEvent.SubmitButtonClicked -> {
                // The loading panel is shown before the coroutine is launched, so it appears even
                // if the dispatcher starts the work later.
                showLoadingProcessStatus()
                // Declared outside the coroutine so the error handler can also reach and cancel
                // it.
                var longLoadingJob: Job? = null
                viewModelScope.launchSafe(
                    onErrorHandler = { longLoadingJob?.cancel(); handlePostReceiptError(it) },
                    dispatcher = coroutineDispatcher
                ) {
                    /**
                     * if the request is still running after 10 seconds,
                     * [showLongLoading] replaces the loading message
                     */
                    longLoadingJob = launch {
                        delay(10_000)
                        showLongLoading()
                    }
                    // Stored before OCR so that any later failure can offer a retry with exactly
                    // this bitmap.
                    lastImageCaptured = event.image
                    // A null result means ocrAndValidation has already shown its retake panel, so
                    // no upload happens.
                    ocrAndValidation(event.image)?.let { receiptData ->
                        val receiptResponse = postReceiptData(receiptData, event.image).await()

                        // The guest is stored before the outcome is chosen, so it is saved whether
                        // the scan is incomplete, has vouchers or just succeeds.
                        guestRepository.setLocalGuest(receiptResponse.guest)
                        if (handleIncompleteScan(receiptResponse).not()) {
                            // A null or empty voucher list falls through to the plain success
                            // panel built from the icon in the response.
                            if (receiptResponse.vouchers.isNullOrEmpty().not()) {
                                emitNavigationEvent(
                                    ReceiptScanningDestinations.VoucherSuccess(
                                        title = receiptResponse.title,
                                        message = receiptResponse.message,
                                        itemCardList = receiptResponse.vouchers!!.map { it.toRowItemCard() })
                                )
                            } else {
                                showSuccessProcessStatus(
                                    receiptResponse.title,
                                    receiptResponse.message,
                                    receiptResponse.icon
                                )
                            }
                        }
                    }
                    // Without this cancel the child job launched above would still fire after 10 s
                    // and replace the voucher, success or incomplete-scan panel shown above with
                    // the long-loading message. the error handler also cancels it when the block ends through
                    // an exception.
                    longLoadingJob?.cancel()
                }

            }

            ReceiptScanningEvent.OnResume -> {
                eventLogger.logScreenStarted(AnalyticsEvent.ScreenEnum.RECEIPT_SCANNER)
            }

            ReceiptScanningEvent.OnPause -> {
                eventLogger.logScreenStopped(AnalyticsEvent.ScreenEnum.RECEIPT_SCANNER)
            }

            is ReceiptScanningEvent.ImageFromGoogleScanner -> {
                val image: Bitmap? = BitmapFactory.decodeFile(event.imagePath)
                val resizedBitmap = receiptScannerAdapter.clampSizeAndGrayscale(image!!)
                // Replaces the whole state with a new one that holds only the freshly clamped
                // image.
                _uiState.value = ReceiptScanningState(imageBitmap = resizedBitmap)
            }

            is ReceiptScanningEvent.ProvideScanInfo -> viewModelScope.launchSafe(
                onErrorHandler = {
                    showErrorProcessStatus(it, event)
                },
                dispatcher = coroutineDispatcher
            ) {
                // Sends the user's answers to the update endpoint keyed by their receipt id; on
                // failure the retry button resends this same ProvideScanInfo event.
                val receiptResponse =
                    consumerApi.receiptsUpdate(event.data.receiptId, event.data).await()
                showSuccessProcessStatus(
                    receiptResponse.title,
                    receiptResponse.message,
                    receiptResponse.icon
                )
            }
        }
    }


    /**
     * @return true if the panel asking for the missing scan info was shown
     */
    @VisibleForTesting
    internal suspend fun handleIncompleteScan(receiptResponse: ReceiptResponse): Boolean {
        // A response without incompleteScan returns false, letting the caller continue to the
        // voucher or success outcome.
        val incompleteScan = receiptResponse.incompleteScan ?: return false
        // Any throwable while loading shops or showing the panel yields false, so the caller falls
        // back to the voucher or success outcome instead of the error handler.
        return try {
            withContext(coroutineDispatcher) {
                val shops = shopRepository.getShops().await()

                showProcessStatus(
                    ProcessStatusModel(
                        panelData = StatusPanelData(
                            content = {
                                ProvideScanInfoView(
                                    incompleteScan = incompleteScan,
                                    shopList = shops.map { Pair(it.id, it.name) },
                                    onViewEvent = ::onViewEvent
                                )
                            }
                        )
                    )
                )
                true
            }
        } catch (e: Throwable) {
            false
        }
    }

    @VisibleForTesting
    internal fun handlePostReceiptError(networkError: NetworkError) {
        // A scanner failure decides both the retry target and the warning-style panel with its
        // field checklist.
        val isScanFailure = networkError.custom is NetworkError.Custom.Scanner

        val retryEvent = when {
            //validation errors are not retriable
            networkError.custom is NetworkError.Custom.Validation -> null
            //in case of scanner failure, we need to break an entire cycle
            isScanFailure -> ReceiptScanningEvent.RetakeImageClicked
            //in case of api failure, we can retry
            else -> lastImageCaptured?.let { ReceiptScanningEvent.SubmitButtonClicked(it) }

        }

        // For example, a Validation error gives a null retryEvent, so the panel offers only the
        // close button.
        showErrorProcessStatus(
            networkError = networkError,
            retryEvent = retryEvent,
            isScanFailure = isScanFailure
        )
    }

    //hide status panel + close activity
    private fun navigateClose() {
        hideProcessStatus()
        emitNavigationEvent(ReceiptScanningDestinations.CloseActivity)
    }

    /**
     * Returns the OCR result only when its text has more than 50 characters. A missing result or
     * missing text counts as length 0, so 50 characters is rejected and 51 is accepted. On
     * rejection it shows the panel and returns null.
     */
    @VisibleForTesting
    internal suspend fun ocrAndValidation(image: Bitmap): ReceiptData? {
        val ocrResult = receiptScannerAdapter.handleOCR(image)
        return if (ocrResult?.text?.length ?: 0 > 50) {
            ocrResult
        } else {
            // Not flagged as a scanner failure, so this panel uses the error animation and its
            // retry button retakes the photo instead of resubmitting.
            showErrorProcessStatus(
                NetworkError(message = L10n(R.string.image_not_recognized)),
                ReceiptScanningEvent.RetakeImageClicked
            )
            eventLogger.logSimpleEvent(AnalyticsEvent.TypeEnum.SCANNED_UNCLEAR_RECEIPT)
            null
        }
    }

    @VisibleForTesting
    internal fun postReceiptData(
        data: ReceiptData,
        image: Bitmap
    ): Single<ReceiptResponse> {
        // Writes the bitmap to a file at quality 80 through the adapter; that file supplies both
        // the name and the content of the upload part.
        val imageFile = receiptScannerAdapter.toFile(image, quality = 80)
        // The form field is named "image" and uses the wildcard image media type, so the server
        // receives no concrete image subtype.
        val body = MultipartBody.Part.createFormData(
            "image",
            imageFile.name,
            imageFile.asRequestBody("image/*".toMediaType())
        )
        return consumerApi.receiptsPost(data, body)
    }

    /**
     * scanner failures use the warning animation and list the checked fields,
     * other errors use the error animation
     */
    private fun showErrorProcessStatus(
        networkError: NetworkError,
        retryEvent: ReceiptScanningEvent?,
        isScanFailure: Boolean = false
    ) {
        // The content slot renders a checklist only when the error carries Scanner details; for
        // other errors it renders nothing.
        val panelData = StatusPanelData(
            lottieAnimationData = if (isScanFailure) LottieAnimationData(R.raw.warning)
            else LottieAnimationData(R.raw.error),
            title = networkError.title,
            description = networkError.message,
            content = {
                (networkError.custom as? NetworkError.Custom.Scanner)?.let {
                    FieldChecklist(it.fields)
                }
            }
        )
        // listOfNotNull drops the retry button when retryEvent is null, leaving close as the only
        // choice; when both buttons are present, retry comes before close.
        val uiState = ProcessStatusModel(
            panelData = panelData,
            buttonData = listOfNotNull(
                retryEvent?.let {
                    StatusButtonData(text = L10n(R.string.retry)) {
                        onViewEvent(it)
                    }
                },
                StatusButtonData(text = L10n(R.string.close)) {
                    onViewEvent(ReceiptScanningEvent.CloseButtonClicked)
                }

            )
        )
        showProcessStatus(uiState)
    }

    private fun showLoadingProcessStatus() {
        // Differs from showLongLoading only in its title string; the delayed job in the submit
        // path swaps this one for that one.
        showProcessStatus(ProcessStatusModel.loading(title = L10n(R.string.loading_loading_message)))
    }

    @VisibleForTesting
    internal fun showLongLoading() {
        showProcessStatus(ProcessStatusModel.loading(title = L10n(R.string.loading_long_message)))
    }

    @VisibleForTesting
    internal fun showSuccessProcessStatus(title: String?, message: String?, icon: Icon) {
        // The when is used as an expression over the enum, so it must cover every Icon constant,
        // and adding a constant stops this from compiling until a case is added.
        val lottieAnimationData = when (icon) {
            Icon.CELEBRATION -> {
                LottieAnimationData(R.raw.success_confetti)
            }

            Icon.SUCCESS -> {
                // Only the plain success animation is tinted, and it uses the green colour
                // resource.
                LottieAnimationData(R.raw.successfull, tintColor = R.color.green)
            }

            Icon.WARNING -> {
                LottieAnimationData(R.raw.warning)
            }
        }
        // Success panels carry a single close button, which goes through CloseButtonClicked and so
        // hides the panel and closes the activity.
        val uiState = ProcessStatusModel(
            panelData = StatusPanelData(
                lottieAnimationData = lottieAnimationData,
                title = title,
                description = message
            ),
            buttonData = listOf(
                StatusButtonData(text = L10n(R.string.close)) {
                    onViewEvent(ReceiptScanningEvent.CloseButtonClicked)
                }
            )
        )
        showProcessStatus(uiState)
    }

}
