/*
 * Turns any DialogType into an alert that asks the user to sign in.
 */
package it.quanolio.shopping.domain.common.model

import it.quanolio.shopping.R
import it.quanolio.shopping.util.L10n

/**
 * The receiver becomes the state's dialogType; sign-in is the positive button and not-now the
 * negative, with title and message looked up through L10n.
 */
fun DialogType.toSignInDialogState(): AlertDialogState = AlertDialogState.Shown(
    dialogType = this,
    title = L10n(R.string.not_logged_account_header),
    message = L10n(R.string.not_logged_account_message),
    positiveButtonConfig = DialogButtonConfig.Shown(L10n(R.string.sign_in_button)),
    negativeButtonConfig = DialogButtonConfig.Shown(L10n(R.string.not_now))
)
