/*
 * Sealed root for diagnostics flow status values, with no members.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

sealed class DiagnosticsFlowStatus
