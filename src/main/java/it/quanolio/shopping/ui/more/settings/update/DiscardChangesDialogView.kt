package it.quanolio.shopping.ui.more.settings.update

import C3.b_2

/**
 * Emits on discardChangesClicked once the user confirms leaving with unsaved edits.
 */
interface DiscardChangesDialogView {
    val discardChangesClicked: b_2<Unit>
    fun showDiscardChangesDialog()
}
