/*
 * Closed set of events that a consumer can match exhaustively with `when`; every case is a
 * stateless singleton except the dialog button event, which carries both the dialog and the button
 * involved.
 */
package it.quanolio.shopping.ui.redemption

import it.quanolio.shopping.domain.common.model.DefaultDialogType
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

sealed interface RedemptionConfirmationEvent {

    data object DoneButtonClicked : RedemptionConfirmationEvent

    data object CloseClicked : RedemptionConfirmationEvent

    data object ShowImageDialogClicked : RedemptionConfirmationEvent

    data object HideImageDialogClicked : RedemptionConfirmationEvent

    data object WalletButtonClicked : RedemptionConfirmationEvent

    data object PickedUpRewardClicked : RedemptionConfirmationEvent

    data object WalletNotAvailable : RedemptionConfirmationEvent

    /**
     * `dialogType` defaults to `DefaultDialogType`, so a caller need only supply
     * `dialogButtonType` when the default dialog is meant.
     */
    data class DialogButtonClicked(
        val dialogType: DialogType = DefaultDialogType,
        val dialogButtonType: DialogButtonType
    ) : RedemptionConfirmationEvent

}
