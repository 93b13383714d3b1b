/*
 * Adds logging-status changes and single device log records to the diagnostics callbacks.
 */
package com.kontakt.sdk.android.ble.logs

import com.kontakt.sdk.android.ble.diagnostics.DiagnosticsListener

interface BleLogsListener : DiagnosticsListener {
    fun onEvent(status: BleLoggingStatus)
    fun onBleLog(bleLog: BleLog)
}
