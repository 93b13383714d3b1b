/*
 * Passes the password given at construction to the listener synchronously, with no network call.
 */
package com.kontakt.sdk.android.ble.connection

internal class OfflinePasswordProvider(private val password: String) : PeerAuthorizerPasswordProvider {
    override fun provide(listener: PeerAuthorizerPasswordProvider.Listener) {
        listener.onPassword(password)
    }
}
