/*
 * Callbacks for decoded CBOR responses and string error messages from KioCCConnection.
 */
package com.kontakt.sdk.android.ble.kiocc

import com.upokecenter.cbor.CBORObject

interface KioCCListener {
    fun onDateRetrieved(data: CBORObject)

    fun onError(error: String)
}
