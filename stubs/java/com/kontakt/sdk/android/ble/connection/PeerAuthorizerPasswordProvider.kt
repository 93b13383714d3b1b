// Stand-in for the beacon SDK's class PeerAuthorizerPasswordProvider (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.connection

/**
 * Supplies the device password used to authorize a connection.
 */
internal interface PeerAuthorizerPasswordProvider {
    fun provide(listener: Listener)

    interface Listener {
        fun onPassword(password: String)
        fun onError(message: String)
    }
}
