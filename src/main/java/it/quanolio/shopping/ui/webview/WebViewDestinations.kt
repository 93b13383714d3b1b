/*
 * Navigation destinations for the web view screen; Close is the only one.
 */
package it.quanolio.shopping.ui.webview

import it.quanolio.shopping.ui.navigation.ScreenDestination

sealed interface WebViewDestinations : ScreenDestination {
    object Close : WebViewDestinations
}
