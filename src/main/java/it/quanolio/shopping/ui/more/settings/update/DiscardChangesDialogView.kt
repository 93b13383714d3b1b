package it.quanolio.shopping.ui.more.settings.update

import io.reactivex.subjects.PublishSubject

/**
 * Lets the view show a leave-without-saving dialog and report confirmation.
 */
interface DiscardChangesDialogView {
    val discardChangesClicked: PublishSubject<Unit>
    fun showDiscardChangesDialog()
}
