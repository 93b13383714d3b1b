/*
 * Holds the boolean from frames with command code 2 and puts it into every report built
 * afterwards; before such a frame it is false.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.util.ConversionUtils

class EventCollectConnection : DiagnosticProperty {

    override val command: Byte
        get() = 2

    var eventCollectConnection = false

    override fun modifyReport(report: DiagnosticsReport): DiagnosticsReport {
        return report.copy(eventCollectConnection = eventCollectConnection)
    }

    override fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator) {
        // Converts the payload to an int; exactly 1 means true, and every other value, such as 0
        // or 2, means false.
        eventCollectConnection = ConversionUtils.asInt(value.payload) == 1
        Logger.d("Set eventCollectConnection to $eventCollectConnection")
    }
}
