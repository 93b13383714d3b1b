package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.DiagnosticsListener

/**
 * Receives the diagnostics flow status and a full report after every notification.
 */
interface ReportListener : DiagnosticsListener {
    fun onEvent(status: DiagnosticsFlowStatus)
    fun onDiagnosticsReport(report: DiagnosticsReport)
}
