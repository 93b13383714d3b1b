/*
 * A Throwable with no message or cause, told apart only by type.
 */
package it.quanolio.shopping.deeplink.view

class SignInRequired : Throwable()
