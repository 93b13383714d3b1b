/*
 * Holds a Guest together with a plain status string.
 */
package it.quanolio.shopping.api.model.consent

import it.quanolio.shopping.api.model.guest.Guest

@Suppress("UNUSED")
data class ConsentResponse(
    val guest: Guest,
    val status: String
)
