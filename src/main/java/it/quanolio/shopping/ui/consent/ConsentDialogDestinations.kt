/*
 * Lists where the consent dialog can lead; being sealed, a `when` over these destinations must
 * cover all three.
 */
package it.quanolio.shopping.ui.consent

import it.quanolio.shopping.ui.navigation.ScreenDestination

sealed interface ConsentDialogDestinations: ScreenDestination {
    object AcceptDestination : ConsentDialogDestinations
    object CancelDestination : ConsentDialogDestinations
    data class BrowserDestination(
        val url: String,
        val external: Boolean
    ) : ConsentDialogDestinations
}
