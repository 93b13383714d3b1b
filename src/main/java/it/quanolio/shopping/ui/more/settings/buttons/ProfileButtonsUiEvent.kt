/*
 * Lists the user actions on the profile buttons screen as one sealed hierarchy, so a `when` over
 * an event can cover every case. Only ConfirmationTextChanged carries data: the text that was
 * typed.
 */
package it.quanolio.shopping.ui.more.settings.buttons

sealed class ProfileButtonsUiEvent {
    object OnViewCreated : ProfileButtonsUiEvent()

    /**
     * Holds the full current text, not only the change.
     */
    data class ConfirmationTextChanged(val value: String) : ProfileButtonsUiEvent()

    object DeleteProfileClicked : ProfileButtonsUiEvent()

    object RequestEmailArchiveConfirmed : ProfileButtonsUiEvent()

    object DeleteProfileConfirmed : ProfileButtonsUiEvent()

    object RequestArchiveClicked : ProfileButtonsUiEvent()

    object RequestAutoArchiveConfirmed : ProfileButtonsUiEvent()

    object SignOutClicked : ProfileButtonsUiEvent()

    object ChangeEmailClicked : ProfileButtonsUiEvent()

    object ChangePasswordClicked : ProfileButtonsUiEvent()

    object DataSharingClicked : ProfileButtonsUiEvent()
}
