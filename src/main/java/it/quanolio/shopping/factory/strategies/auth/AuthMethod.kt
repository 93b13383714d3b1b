/*
 * Closed set of sign-in options: a wrapped custom provider or three email modes.
 */
package it.quanolio.shopping.factory.strategies.auth

sealed class AuthMethod {
    data class Custom(val customAuth: CustomAuth) : AuthMethod()
    object EmailSignIn : AuthMethod()
    object EmailSignUp : AuthMethod()
    object EmailBoth : AuthMethod()
}
