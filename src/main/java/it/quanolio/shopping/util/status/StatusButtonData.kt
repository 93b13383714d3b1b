/*
 * Holds a button label with an optional click action, null by default.
 */
package it.quanolio.shopping.util.status

data class StatusButtonData(
    val text: String,
    val clickAction: (() -> Unit)? = null
)
