/*
 * Holds the tokens of an Active Directory session; each may be null.
 */
package it.quanolio.shopping.ui.signup.activedirectory

data class ADSessionRequest(val authToken: String? = null, val idToken: String? = null, val refreshToken: String? = null)
