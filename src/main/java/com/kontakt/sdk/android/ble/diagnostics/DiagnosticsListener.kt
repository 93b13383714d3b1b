package com.kontakt.sdk.android.ble.diagnostics

/**
 * Receives connection errors of the diagnostics and logging features.
 */
interface DiagnosticsListener {
    fun onError(message: String)
}
