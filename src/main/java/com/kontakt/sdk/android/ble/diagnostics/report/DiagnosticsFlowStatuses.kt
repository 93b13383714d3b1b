package com.kontakt.sdk.android.ble.diagnostics.report

/** Sent when the diagnostics command is first written. */
object EnablingDiagnosticsMode : DiagnosticsFlowStatus()

/** Sent when the diagnostic characteristic's notifications are on. */
object Enabled : DiagnosticsFlowStatus()
