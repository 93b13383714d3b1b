// Stand-in for the beacon SDK's class ReportListener (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.DiagnosticsListener

/**
 * Receives the diagnostics flow status and a full report after every notification.
 */
interface ReportListener : DiagnosticsListener {
    fun onEvent(status: DiagnosticsFlowStatus)
    fun onDiagnosticsReport(report: DiagnosticsReport)
}
