/*
 * Holds the receipt status screen's state. Screen events arrive in onViewEvent, which logs the
 * screen's start and stop for analytics and triggers loads, and loadReceipts publishes the fetched
 * list through uiState. Loading and error dialogs go through the delegated
 * LoadingErrorDialogDelegate, and navigation goes through emitNavigationEvent. Because every
 * resume reloads, coming back to the screen refreshes the list.
 */
package it.quanolio.shopping.ui.receipt.status

import androidx.lifecycle.viewModelScope
import it.quanolio.shopping.api.quanolio.ConsumerApi
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.ui.dialogs.ILoadingErrorDialogDelegate
import it.quanolio.shopping.ui.dialogs.LoadingErrorDialogDelegate
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.launchSafe
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.rx2.await

/**
 * Loads the guest's receipts (GET receipts) each time the screen resumes. A failed load shows the
 * error dialog: OK closes the screen, Retry loads again.
 */
class ReceiptStatusViewModel(
    private val apiRepository: ConsumerApi,
    private val eventsLogger: IEventsLogger,
    private val dispatcher: CoroutineDispatcher,
) : NavigationViewModel<ReceiptStatusDestinations>(),
    ILoadingErrorDialogDelegate by LoadingErrorDialogDelegate() {

    /**
     * Starts empty with the empty view hidden, so nothing claims there are no receipts before the
     * first load returns.
     */
    private val _uiState = MutableStateFlow(ReceiptStatusState())
    val uiState: StateFlow<ReceiptStatusState> = _uiState.asStateFlow()

    fun onViewEvent(event: ReceiptStatusUiEvent) {
        when (event) {
            ReceiptStatusUiEvent.OnResume -> {
                eventsLogger.logScreenStarted(AnalyticsEvent.ScreenEnum.RECEIPTS)
                loadReceipts()
            }

            ReceiptStatusUiEvent.OnPause -> eventsLogger.logScreenStopped(AnalyticsEvent.ScreenEnum.RECEIPTS)

            is ReceiptStatusUiEvent.DialogButtonClicked -> {
                // The dialog is dismissed before either choice, so Retry's loadReceipts starts
                // from a cleared dialog.
                dismissErrorDialog()
                when (event.dialogButtonType) {
                    DialogButtonType.Positive -> emitNavigationEvent(ReceiptStatusDestinations.Close)
                    DialogButtonType.Negative -> loadReceipts()
                }
            }
        }
    }

    private fun loadReceipts() {
        showLoading()
        viewModelScope.launchSafe(
            onErrorMessage = { showErrorDialog(it) },
            dispatcher = dispatcher
        ) {
            // If this call fails, the two lines below are skipped and the failure goes to
            // onErrorMessage, so uiState keeps the previous list.
            val receipts = apiRepository.receipts().await()
            // The whole state is replaced: zero receipts give showEmptyState true, three receipts
            // give false.
            _uiState.value = ReceiptStatusState(receipts = receipts, showEmptyState = receipts.isEmpty())
            dismissLoading()
        }
    }
}
