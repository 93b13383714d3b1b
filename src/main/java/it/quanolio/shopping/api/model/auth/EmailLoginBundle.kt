/*
 * Groups email, password and sms_code into one immutable value compared by content.
 */
package it.quanolio.shopping.api.model.auth

data class EmailLoginBundle(
    val email: String,
    val password: String,
    val sms_code: String
)
