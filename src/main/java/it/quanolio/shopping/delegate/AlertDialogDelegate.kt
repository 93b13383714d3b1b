package it.quanolio.shopping.delegate

import android.content.Context

import androidx.appcompat.app.AlertDialog

import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.ButtonsDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.util.widgets.configButtons

/**
 * Keeps only the latest dialog, so a new Shown replaces it and Dismissed closes it.
 */
class AlertDialogDelegate(
    val context: Context,
    val action: (DialogType, DialogButtonType) -> Unit = { _, _ -> },
) : IAlertDialogDelegate {

    private var alertDialog: AlertDialog? = null

    /**
     * Starts a dialog modal by state.
     *
     * @param state A [AlertDialogState] representing the state of the dialog.
     *              If it's [Shown], it gets shows through classic android approach.
     */
    override fun handleDialogsState(state: AlertDialogState) {
        when (state) {
            is AlertDialogState.Shown<*> -> {
                // Dismiss a dialog that is still showing.
                alertDialog?.takeIf { it.isShowing }?.dismiss()
                // Not cancelable, so the dialog closes only through its buttons or a Dismissed
                // state. The cast assumes every Shown state is also a ButtonsDialogState.
                alertDialog =
                    AlertDialog
                        .Builder(context)
                        .setCancelable(false)
                        .setTitle(state.title)
                        .setMessage(state.message)
                        .configButtons(state as ButtonsDialogState<*>) { dialogType, dialogButtonType ->
                            action(dialogType, dialogButtonType)
                        }.show()
            }
            Dismissed -> {
                alertDialog?.dismiss()
            }
        }
    }
}
