/*
 * One diagnostic value: frames matching command update it through setValue, and modifyReport
 * copies it into a report.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame

interface DiagnosticProperty {
    val command: Byte
    fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator)

    fun modifyReport(report: DiagnosticsReport): DiagnosticsReport
}
