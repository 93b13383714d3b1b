/*
 * Shows a web page in a Compose WebView and reports what happens on it to WebViewViewModel.
 * newInstance stores the URL and optional screen in the fragment arguments, and the Koin viewModel
 * delegate reads them back as constructor parameters. The composition draws the WebView from the
 * view model's state flow and observes its error-dialog, loading and navigation events in the same
 * place; a Close destination finishes the host activity.
 */
package it.quanolio.shopping.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.composables.webview.ComposeWebView
import it.quanolio.shopping.ui.dialogs.observeErrorDialogEvents
import it.quanolio.shopping.ui.dialogs.observeLoadingEvents
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.util.events.AnalyticsEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** Fragment that shows a web page in a WebView. */
class WebViewFragment : Fragment() {

  private val viewModel: WebViewViewModel by viewModel {
    // The order must match the view model constructor (url, then screen); screen is null when
    // newInstance received none.
    parametersOf(arguments?.getString(ARG_URL), arguments?.getSerializable(ARG_SCREEN))
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return ComposeView(requireContext()).apply {
      setContent {
        QuanolioTheme {
          val uiState by viewModel.uiState.collectAsState()
          val url = uiState.url
          // The view model raises reloadTrigger (for example 0 to 1) when the server-error
          // dialog's Positive button is clicked, so the WebView is recreated and loads the same
          // url again.
          key(uiState.reloadTrigger) {
            ComposeWebView(
              url = url,
              onPageFinished = { viewModel.onViewEvent(WebViewUiEvent.PageFinished) },
              onReceivedError = { viewModel.onViewEvent(WebViewUiEvent.ReceivedError) },
            )
          }
          // Dialogs
          this@WebViewFragment.observeErrorDialogEvents(viewModel) { dialogType, buttonType ->
            viewModel.onViewEvent(WebViewUiEvent.DialogButtonClicked(dialogType, buttonType))
          }
          this@WebViewFragment.observeLoadingEvents(viewModel)
          // Navigation
          this@WebViewFragment.observeNavigationEvents<WebViewDestinations>(viewModel) {
            when (it) {
              is WebViewDestinations.Close -> activity?.finish()
            }
          }
        }
      }
    }
  }

  override fun onPause() {
    super.onPause()
    // The view model logs the screen as stopped on pause and started on resume, but only when a
    // screen was supplied.
    viewModel.onViewEvent(WebViewUiEvent.OnPause)
  }

  override fun onResume() {
    super.onResume()
    viewModel.onViewEvent(WebViewUiEvent.OnResume)
  }

  companion object {
    private const val ARG_URL = "arg_url"
    private const val ARG_SCREEN = "arg_screen"

    /** Creates a new fragment that shows [url], optionally tracked as [screen]. */
    fun newInstance(
      url: String,
      screen: AnalyticsEvent.ScreenEnum? = null
    ): WebViewFragment {
      return WebViewFragment().apply {
        arguments = Bundle().apply {
          putString(ARG_URL, url)
          // The screen key is left out when screen is null, so the view model receives null and
          // skips screen tracking.
          screen?.let { putSerializable(ARG_SCREEN, it) }
        }
      }
    }
  }
}
