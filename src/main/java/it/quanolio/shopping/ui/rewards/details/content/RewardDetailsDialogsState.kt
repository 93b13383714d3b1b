/*
 * Records which of the reward details screen's three dialogs is showing; each slot defaults to
 * Dismissed, so a fresh instance shows no dialog.
 */
package it.quanolio.shopping.ui.rewards.details.content

import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.NumberInputDialogState
import it.quanolio.shopping.domain.common.model.ProgressDialogState

data class RewardDetailsDialogsState(
    val alertDialog: AlertDialogState = Dismissed,
    val numberInputDialog: NumberInputDialogState = Dismissed,
    val loadingDialog: ProgressDialogState = Dismissed
) {
    companion object {
        /**
         * Shared instance with every dialog dismissed, for resetting the screen's dialog state.
         */
        val noDialogs = RewardDetailsDialogsState()
    }
}
