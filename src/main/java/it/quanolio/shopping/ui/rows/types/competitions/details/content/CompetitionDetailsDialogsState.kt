/*
 * Holds an alert dialog state and a progress dialog state, both defaulting to Dismissed; noDialogs
 * is one shared instance with both dismissed.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details.content

import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.ProgressDialogState

data class CompetitionDetailsDialogsState(
        val alertDialog: AlertDialogState = Dismissed,
        val loadingDialog: ProgressDialogState = Dismissed
) {
    companion object {
        val noDialogs = CompetitionDetailsDialogsState()
    }
}
