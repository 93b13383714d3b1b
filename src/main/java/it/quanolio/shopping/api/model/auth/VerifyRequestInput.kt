/*
 * All fields default to null, and toVerifyRequestInput fills either email and password or fbtoken,
 * plus phone.
 */
package it.quanolio.shopping.api.model.auth

data class VerifyRequestInput(
    val email: String? = null,
    val password: String? = null,
    val phone: String? = null,
    val fbtoken: String? = null
)
