/*
 * Tracks one boolean from frames with command code 1 and copies it into every report; it reads
 * false until such a frame arrives.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.util.ConversionUtils

class ApiConnection : DiagnosticProperty {

    override val command: Byte
        get() = 1

    var apiConnection = false

    override fun modifyReport(report: DiagnosticsReport): DiagnosticsReport {
        return report.copy(apiConnection = apiConnection)
    }

    override fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator) {
        // Only a payload whose int value is exactly 1 gives true.
        apiConnection = ConversionUtils.asInt(value.payload) == 1
        Logger.d("Set apiConnection to $apiConnection")
    }
}
