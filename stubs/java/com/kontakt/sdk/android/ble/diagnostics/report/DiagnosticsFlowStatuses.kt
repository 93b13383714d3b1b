// Stand-in for the beacon SDK's diagnostics flow statuses EnablingDiagnosticsMode and Enabled (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.diagnostics.report

/** Sent when the diagnostics command is first written. */
object EnablingDiagnosticsMode : DiagnosticsFlowStatus()

/** Sent when the diagnostic characteristic's notifications are on. */
object Enabled : DiagnosticsFlowStatus()
