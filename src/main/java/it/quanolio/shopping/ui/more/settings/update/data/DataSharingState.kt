/*
 * View states for the data-sharing screen: loading markers, the switch's initial value and label,
 * the guest after a successful send, or an error with the switch position to restore.
 */
package it.quanolio.shopping.ui.more.settings.update.data

import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.ui.common.state.UiState

sealed class DataSharingState : UiState {
    object ShowLoading : DataSharingState()

    object HideLoading : DataSharingState()

    data class SwitchState(
        val isEnabled: Boolean,
        val switchText: String
    ) : DataSharingState()

    data class SuccessState(val guest: Guest) : DataSharingState()

    data class FailState(
        val err: Throwable,
        val originalSwitchState: Boolean
    ) : DataSharingState()
}
