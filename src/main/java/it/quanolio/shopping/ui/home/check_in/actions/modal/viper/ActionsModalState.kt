/*
 * Immutable display state of the actions modal: the points text, whether the receipts button
 * shows, and the close and optional quick-access buttons.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.viper

import androidx.compose.runtime.internal.StabilityInferred

import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalEvents

@StabilityInferred(parameters = 1)
data class ActionsModalState(
    val pointsText: String,
    val showReceiptsButton: Boolean,
    val closeButton: ButtonConfig,
    val quickAccessButton: ButtonConfig? = null,
    val showTiers: Boolean = false,
    val showWallet: Boolean = false
) {
    /**
     * Each button pairs its label with the event it emits on click, and is enabled by default.
     */
    @StabilityInferred(parameters = 1)
    data class ButtonConfig(
        val text: String,
        val clickEvent: ActionsModalEvents,
        val enabled: Boolean = true
    )
}
