/*
 * Holds which alert and progress dialogs the activity details screen shows; both default to
 * Dismissed, so a bare constructor matches noDialogs.
 */
package it.quanolio.shopping.ui.rows.types.activities.details.content

import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.ProgressDialogState

data class ActivityDetailsDialogsState(
  val alertDialog: AlertDialogState = Dismissed,
  val loadingDialog: ProgressDialogState = Dismissed,
) {

  companion object {
    val noDialogs = ActivityDetailsDialogsState(
      alertDialog = Dismissed,
      loadingDialog = Dismissed,
    )
  }

}
