package it.quanolio.shopping.ui.more.settings.update

import io.reactivex.subjects.PublishSubject

/**
 * Lets the presenter receive save taps and switch the save button.
 */
interface SaveToolbarView {
    val saveClicked: PublishSubject<Unit>
    fun enableSaveButton()
    fun disableSaveButton()
    fun hideKeyboard()
}
