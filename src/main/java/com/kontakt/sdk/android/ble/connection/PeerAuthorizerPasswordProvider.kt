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
