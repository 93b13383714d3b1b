package it.quanolio.shopping.ui.webview

import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.ui.dialogs.ErrorDialogTypes
import it.quanolio.shopping.ui.dialogs.ILoadingErrorDialogDelegate
import it.quanolio.shopping.ui.dialogs.LoadingErrorDialogDelegate
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.ui.webview.WebViewUiEvent.DialogButtonClicked
import it.quanolio.shopping.ui.webview.WebViewUiEvent.OnPause
import it.quanolio.shopping.ui.webview.WebViewUiEvent.OnResume
import it.quanolio.shopping.ui.webview.WebViewUiEvent.PageFinished
import it.quanolio.shopping.ui.webview.WebViewUiEvent.ReceivedError
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Manages the UI state related to the WebView screen. */
class WebViewViewModel(
  val url: String,
  val screen: AnalyticsEvent.ScreenEnum?,
  val eventLogger: IEventsLogger,
) : NavigationViewModel<WebViewDestinations>(), ILoadingErrorDialogDelegate by LoadingErrorDialogDelegate() {

  private val _uiState = MutableStateFlow(WebMapState(url))
  /** Represents the UI state. */
  val uiState: StateFlow<WebMapState> = _uiState.asStateFlow()

  init {
    // Loading is shown until the page has finished
    showLoading()
  }

  /** Callback for UI events of the WebView screen. */
  fun onViewEvent(event: WebViewUiEvent) {
    when (event) {
      // Error dialog
      is DialogButtonClicked -> {
        // Handle server error dialog actions
        when (event.dialogType) {
          // For the server error dialog, Positive retries the load and Negative closes the screen.
          ErrorDialogTypes.SERVER_ERROR -> when (event.dialogButtonType) {
            DialogButtonType.Positive -> {
              dismissErrorDialog()
              // Loading shows again until the next PageFinished dismisses it.
              showLoading()
              // Keeps the original url. Bumping reloadTrigger, for example from 0 to 1, makes the
              // new state unequal to the old one, so the StateFlow emits and the web view is
              // rebuilt to load again.
              _uiState.value = _uiState.value.copy(
                url = url,
                reloadTrigger = _uiState.value.reloadTrigger + 1
              )
            }
            DialogButtonType.Negative -> emitNavigationEvent(WebViewDestinations.Close)
          }
          else -> {} // Don't handle other dialogs
        }
      }
      // Loading dialog
      PageFinished -> dismissLoading()
      // Errors
      ReceivedError -> showErrorDialog(
        // Show an error dialog
        message = L10n(R.string.error_server),
      )
      // Screen tracking
      OnResume -> screen?.let { eventLogger.logScreenStarted(it) }
      // Without a screen, nothing is logged on resume or pause.
      OnPause -> screen?.let { eventLogger.logScreenStopped(it) }
    }
  }
}
