/*
 * Models the profile buttons screen as loading, failed with a throwable, or succeeded.
 */
package it.quanolio.shopping.ui.more.settings.buttons

sealed class ProfileButtonsState {
    object Loading : ProfileButtonsState()

    data class Error(val error: Throwable) : ProfileButtonsState()

    object Success : ProfileButtonsState()
}
