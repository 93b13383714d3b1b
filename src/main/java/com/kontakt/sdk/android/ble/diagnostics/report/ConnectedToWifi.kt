/*
 * Keeps the boolean carried by frames with command code 5 and writes it into each report; until
 * such a frame arrives it stays false.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.util.ConversionUtils

class ConnectedToWifi : DiagnosticProperty {

    override val command: Byte
        get() = 5

    var connectedToWifi = false

    override fun modifyReport(report: DiagnosticsReport): DiagnosticsReport {
        return report.copy(connectedToWifi = connectedToWifi)
    }

    override fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator) {
        // Any payload value other than exactly 1, including 0, sets false.
        connectedToWifi = ConversionUtils.asInt(value.payload) == 1
        Logger.d("Set connectedToWifi to $connectedToWifi")
    }
}
