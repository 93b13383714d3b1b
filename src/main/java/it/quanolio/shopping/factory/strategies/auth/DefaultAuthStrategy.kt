/*
 * Offers two sign-in options, in order: the Facebook provider, then combined email.
 */
package it.quanolio.shopping.factory.strategies.auth

class DefaultAuthStrategy : AuthStrategy {
    override val methods: List<AuthMethod> = listOf(
        AuthMethod.Custom(FacebookAuth()),
        AuthMethod.EmailBoth
    )
}
