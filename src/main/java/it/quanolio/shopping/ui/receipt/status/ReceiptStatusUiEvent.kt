/*
 * Events the receipt status screen sends to its view model: resume, pause, and a press on one of
 * the error dialog's buttons.
 */
package it.quanolio.shopping.ui.receipt.status

import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.ui.common.event.UiEvent

sealed interface ReceiptStatusUiEvent : UiEvent {
    data object OnPause : ReceiptStatusUiEvent

    data object OnResume : ReceiptStatusUiEvent

    data class DialogButtonClicked(
        val dialogType: DialogType,
        val dialogButtonType: DialogButtonType
    ) : ReceiptStatusUiEvent
}
