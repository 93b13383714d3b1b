/*
 * Shows a WebView inside Compose: the factory builds a full-size WebView with JavaScript on,
 * passes page-finished and load-error events to the caller's callbacks, lets `configure` adjust
 * the view, then loads the URL.
 */
package it.quanolio.shopping.ui.composables.webview

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun ComposeWebView(
    url: String?,
    onPageFinished: () -> Unit = {},
    onReceivedError: () -> Unit = {},
    configure: (WebView) -> Unit = {} // To add custom Behavior
) {
    // The view is keyed on its inputs so the WebView is only rebuilt when an input changes
    key(url, onPageFinished, onReceivedError, configure) {
    // The factory is remembered on the same inputs, so a new lambda, and with it a new WebView,
    // comes only when an input changes.
    AndroidView(factory = remember(url, onPageFinished, onReceivedError, configure) {
        { context: Context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                webViewClient = object: WebViewClient() {
                    override fun onPageFinished(
                        view: WebView,
                        weburl: String
                    ) {
                        super.onPageFinished(view, weburl)
                        onPageFinished()
                    }

                    override fun onReceivedError(
                        view: WebView,
                        request: WebResourceRequest,
                        error: WebResourceError
                    ) {
                        super.onReceivedError(view, request, error)
                        // Android calls this overload for failed subresources too, such as images
                        // or frames, so the callback can fire several times per page.
                        onReceivedError()
                    }
                }

                settings.javaScriptEnabled = true

                // Runs after the defaults, so it can replace the client or settings, and before
                // `loadUrl`, so its changes apply to the first load.
                configure(this)
                // With a null url nothing is loaded and the view stays blank unless `configure`
                // loads something.
                if (url != null) {
                    loadUrl(url)
                }
            }
        }
    })
    }
}
