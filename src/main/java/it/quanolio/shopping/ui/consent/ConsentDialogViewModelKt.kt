/*
 * Extension that reports whether a consent dialog contains at least one required toggle.
 */
@file:JvmName("ConsentDialogViewModelKt")

package it.quanolio.shopping.ui.consent

import it.quanolio.shopping.api.model.consent.ConsentDialogInfo

fun ConsentDialogInfo.hasRequiredToggles(): Boolean {
    toggles.takeIf { it.isNotEmpty() }?.let {
        it.forEach {
            if (it.type == ConsentDialogInfo.Toggle.ToggleType.REQUIRED) {
                // Returns on the first REQUIRED match; an empty list falls through to false.
                return true
            }
        }
    }
    return false
}
