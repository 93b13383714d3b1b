// Stand-in for the beacon SDK's class DiagnosticsListener (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.diagnostics

/**
 * Receives connection errors of the diagnostics and logging features.
 */
interface DiagnosticsListener {
    fun onError(message: String)
}
