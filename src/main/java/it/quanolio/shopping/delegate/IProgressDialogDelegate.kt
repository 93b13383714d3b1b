/*
 * Implementations render the progress dialog from each ProgressDialogState they get.
 */
package it.quanolio.shopping.delegate

import it.quanolio.shopping.domain.common.model.ProgressDialogState

interface IProgressDialogDelegate {
    fun handleDialogsState(state: ProgressDialogState)
}
