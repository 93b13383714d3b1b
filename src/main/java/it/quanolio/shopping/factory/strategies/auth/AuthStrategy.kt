/*
 * A single read-only property, so callers get the methods as a plain List.
 */
package it.quanolio.shopping.factory.strategies.auth

/**
 * The sign-in and sign-up methods offered on the auth screen, in display order.
 */
interface AuthStrategy {
    val methods: List<AuthMethod>
}
