package it.quanolio.shopping.ui.webview

import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

/** Represents UI events of the WebView screen. */
sealed interface WebViewUiEvent {

  /** Represents the WebView page is loaded. */
  data object PageFinished : WebViewUiEvent

  /** Represents the WebView receives an error. */
  data object ReceivedError : WebViewUiEvent

  /** Represents the user clicks on a dialog button. */
  data class DialogButtonClicked(
    val dialogType: DialogType,
    val dialogButtonType: DialogButtonType,
  ) : WebViewUiEvent

  /** Represents the screen becomes resumed. */
  data object OnResume : WebViewUiEvent

  /** Represents the screen becomes paused. */
  data object OnPause : WebViewUiEvent
}
