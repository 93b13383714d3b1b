/*
 * Body with an email and an optional code that defaults to null.
 */
package it.quanolio.shopping.api.model

data class RequestChangeEmail(val email: String, val code: String? = null)
