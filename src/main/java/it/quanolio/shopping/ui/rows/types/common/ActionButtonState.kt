/*
 * An action button is enabled or disabled, each carrying its label, or hidden with no label.
 */
package it.quanolio.shopping.ui.rows.types.common

sealed class ActionButtonState {
    data class Enabled(
        val text: String
    ) : ActionButtonState()

    data class Disabled(
        val text: String
    ) : ActionButtonState()

    object Hidden : ActionButtonState()
}
