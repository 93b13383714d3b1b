/*
 * Logout contract; the defaults let callers leave out the flag and callbacks.
 */
package it.quanolio.shopping.auth

interface IAuthFacadeAdapter {

    val isLoggedIn: Boolean

    fun logOutAndRestart(gotSignOut: Boolean = false, doAfterLogOut: () -> Unit = {}, doOnError: () -> Unit = {})

}
