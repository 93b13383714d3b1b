/*
 * Dialog type for a failed consent sign-out, whose positive button retries the sign-out.
 */
package it.quanolio.shopping.ui.consent

import it.quanolio.shopping.domain.common.model.DialogType

enum class ConsentErrorDialogType : DialogType {
    SIGN_OUT_ERROR
}
