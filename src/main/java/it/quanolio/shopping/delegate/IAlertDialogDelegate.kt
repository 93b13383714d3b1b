/*
 * Implementations turn each AlertDialogState they receive into the dialog on screen.
 */
package it.quanolio.shopping.delegate

import it.quanolio.shopping.domain.common.model.AlertDialogState

interface IAlertDialogDelegate {
    fun handleDialogsState(state: AlertDialogState)
}
