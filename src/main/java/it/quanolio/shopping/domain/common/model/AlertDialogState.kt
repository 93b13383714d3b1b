/*
 * Holds the state of an alert dialog: Shown bundles a dialog type, an optional title and message,
 * and positive and negative button configs that stay Hidden unless given.
 */
package it.quanolio.shopping.domain.common.model

import it.quanolio.shopping.R
import it.quanolio.shopping.util.L10n

sealed interface AlertDialogState : DialogState {
    data class Shown<T : DialogType>(
        override val dialogType: T,
        override val positiveButtonConfig: DialogButtonConfig = DialogButtonConfig.Hidden,
        override val negativeButtonConfig: DialogButtonConfig = DialogButtonConfig.Hidden,
        val title: String? = null,
        val message: String? = null,
    ) : AlertDialogState, ButtonsDialogState<T> {
        companion object {
            /**
             * Shows both buttons, OK as positive and not-now as negative, under a try-again-later
             * title; dialogType falls back to DefaultDialogType when omitted.
             */
            fun tryAgain(message: String?, dialogType: DialogType = DefaultDialogType): AlertDialogState = Shown(
                dialogType = dialogType,
                title = L10n(R.string.try_again_later),
                message = message,
                positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.ok)),
                negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.not_now))
            )
        }
    }
}
