/*
 * Implementations render the number input dialog from each state handed in.
 */
package it.quanolio.shopping.delegate

import it.quanolio.shopping.domain.common.model.NumberInputDialogState

interface INumberInputDialogDelegate {
    fun handleDialogsState(state: NumberInputDialogState)
}
