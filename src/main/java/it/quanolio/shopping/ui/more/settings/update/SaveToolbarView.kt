package it.quanolio.shopping.ui.more.settings.update

import C3.b_2

/**
 * The save action, toggles for its enabled state, and keyboard dismissal.
 */
interface SaveToolbarView {
    val saveClicked: b_2<Unit>
    fun enableSaveButton()
    fun disableSaveButton()
    fun hideKeyboard()
}
