package com.kontakt.sdk.android.ble.kiocc

import M1.k_2

interface KioCCListener {
    /**
     * Receives the decoded CBOR map of a response.
     */
    fun onDateRetrieved(data: k_2)

    /**
     * Receives messages such as "Timeout" or "No characteristic".
     */
    fun onError(error: String)
}
