/*
 * Renders a Material alert dialog from an AlertDialogState and draws nothing unless that state is
 * Shown. Each button appears only when its DialogButtonConfig is Shown, and a click passes the
 * dialog's type and the pressed button to the caller's action callback, which decides what happens
 * next.
 */
package it.quanolio.shopping.ui.composables.dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonConfig
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType

@Composable
fun StatefulAlertDialog(
    dialogState: AlertDialogState,
    action: (DialogType, DialogButtonType) -> Unit
) {
    // Back presses and outside taps do nothing because onDismissRequest is empty, so the dialog
    // stays until the caller supplies a state other than Shown. A null or blank title or message
    // shows no text in that slot.
    if (dialogState is AlertDialogState.Shown<*>) AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            if (dialogState.positiveButtonConfig is DialogButtonConfig.Shown)
                TextButton(onClick = { action(dialogState.dialogType, DialogButtonType.Positive) }) {
                    // Both buttons use this 14sp bold style; only text and color come from their
                    // configs.
                    Text(
                        text = dialogState.positiveButtonConfig.text,
                        color = dialogState.positiveButtonConfig.color,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
        },
        dismissButton = {
            if (dialogState.negativeButtonConfig is DialogButtonConfig.Shown)
                TextButton(onClick = { action(dialogState.dialogType, DialogButtonType.Negative) }) {
                    Text(
                        text = dialogState.negativeButtonConfig.text,
                        color = dialogState.negativeButtonConfig.color,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
        },
        title = { dialogState.title?.let { if (it.isNotBlank()) Text(text = it, fontSize = 18.sp, fontWeight = FontWeight.W500) } },
        text = { dialogState.message?.let { if (it.isNotBlank()) Text(text = it, fontSize = 15.sp, fontWeight = FontWeight.W400) } }
    )
}
