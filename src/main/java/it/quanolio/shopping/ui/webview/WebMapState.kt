/*
 * An immutable URL plus an integer reload trigger that defaults to zero.
 */
package it.quanolio.shopping.ui.webview

data class WebMapState(
    val url: String,
    val reloadTrigger: Int = 0
)
