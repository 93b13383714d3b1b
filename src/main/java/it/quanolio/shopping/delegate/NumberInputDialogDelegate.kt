/*
 * Shows a modal number-entry dialog driven by NumberInputDialogState and passes the typed text,
 * with the dialog type and button type, to the action callback. On Shown, any dialog still visible
 * is dismissed. A new non-cancelable dialog is then built around a freshly inflated input layout,
 * focused and shown. After that its initial value is filled in and the keyboard Done key is wired.
 * The inflated layout is kept in editTextLayout, and every helper that reads or writes the input
 * field looks it up there. Dismissed only dismisses the current dialog.
 */
package it.quanolio.shopping.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import it.quanolio.shopping.R
import it.quanolio.shopping.domain.common.model.ButtonsDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.DialogType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.domain.common.model.NumberInputDialogState
import it.quanolio.shopping.util.widgets.configButtons

class NumberInputDialogDelegate(
    val context: Context,
    val action: (DialogType, DialogButtonType, String) -> Unit,
) : INumberInputDialogDelegate {

    private var alertDialog: AlertDialog? = null
    /**
     * Replaced on every Shown, so button and Done callbacks read the field of the most recently
     * inflated layout.
     */
    private var editTextLayout: ViewGroup? = null

    /**
     * Starts a dialog modal by state.
     *
     * @param state A [NumberInputDialogState] representing the state of the dialog.
     *              If it's [Shown], it gets shows through classic android approach.
     */
    override fun handleDialogsState(state: NumberInputDialogState) {
        when (state) {
            is NumberInputDialogState.Shown<*> -> {
                alertDialog?.takeIf { it.isShowing }?.dismiss()

                val builder =
                    AlertDialog
                        .Builder(context)
                        .setCancelable(false)
                        .setView(
                            View.inflate(context, R.layout.dialog_input_field, null)
                                ?.also { editTextLayout = it as ViewGroup },
                        )

                builder.setTitle(state.title)
                    .setMessage(state.message)
                    .configButtons(state as ButtonsDialogState<*>) { dialogType, dialogButtonType ->
                        val inputField = getInputField()
                        // If the field cannot be found or has no text, the action is not called
                        // for that button press.
                        inputField?.text?.toString()?.apply {
                            action(dialogType, dialogButtonType, this)
                        }
                    }
                    .create().apply {
                        // Focus and the visible soft-input mode are set on the created window
                        // before show(), so the keyboard opens together with the dialog.
                        requestInputFocusAndShowKeyboard(this)
                    }.apply {
                        show()
                    }.also {
                        alertDialog = it
                    }

                // A null inputFieldValue leaves the field as inflated; the value is set only after
                // the dialog is shown.
                state.inputFieldValue?.apply {
                    getInputField()?.setText(this)
                }

                setupKeyboardDoneClick(state)
            }
            Dismissed -> {
                alertDialog?.dismiss()
            }
        }
    }

    /**
     * Returns null when no layout has been inflated yet or the id is absent from it.
     */
    private fun getInputField(): EditText? {
        return editTextLayout?.findViewById(R.id.edt_tmp_item_quantity)
    }

    private fun requestInputFocusAndShowKeyboard(dialog: AlertDialog) {
        // Set focus and show keyboard for input field
        getInputField()?.requestFocus()
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    private fun setupKeyboardDoneClick(shown: NumberInputDialogState.Shown<out DialogType>) {
        getInputField()?.let { inputField ->
            inputField.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Pressing Done reports the text as a Positive press for the state's dialog
                    // type; this listener does not dismiss the dialog itself.
                    inputField.text.toString().apply {
                        action(shown.dialogType, DialogButtonType.Positive, this)
                    }
                }
                false // Return false to allow default behavior
            }
        }
    }
}
