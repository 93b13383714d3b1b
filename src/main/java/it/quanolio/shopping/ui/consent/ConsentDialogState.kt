/*
 * Holds the dialog's info; accept starts enabled only when `hasRequiredToggles()` returns false.
 */
package it.quanolio.shopping.ui.consent

import it.quanolio.shopping.api.model.consent.ConsentDialogInfo

data class ConsentDialogState(
    val consentDialogInfo: ConsentDialogInfo,
    val acceptButtonActive: Boolean = !consentDialogInfo.hasRequiredToggles()
)
