/*
 * Wraps a single token string in a data class with content-based equality.
 */
package it.quanolio.shopping.api.model.auth

data class Session(
    val token: String
)
