/*
 * Tags each dialog so the presenter can tell which one a button click came from.
 */
package it.quanolio.shopping.ui.change_email

import it.quanolio.shopping.domain.common.model.DialogType

enum class EmailChangeDialog : DialogType {
    CONFIRMATION_DIALOG,
    INITIAL_ERROR_DIALOG,
    FINAL_ERROR_DIALOG,
    SUCCESS_DIALOG
}
