/*
 * Builds a dotted four-part address string from a command-3 frame and copies it into a
 * DiagnosticsReport; ipAddress, and so the report field, stays null until setValue runs.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.util.ConversionUtils

class IpAddress : DiagnosticProperty {

    companion object {
        private const val COMMAND: Byte = 3
    }

    var ipAddress: String? = null

    override fun modifyReport(report: DiagnosticsReport) = report.copy(ipAddress = ipAddress)

    override fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator) {
        val rawBytes = value.payload
        ipAddress = ConversionUtils.asInt(rawBytes[0]).toString() + "." +
                ConversionUtils.asInt(rawBytes[1]).toString() + "." +
                ConversionUtils.asInt(rawBytes[2]).toString() + "." +
                ConversionUtils.asInt(rawBytes[3]).toString()
        Logger.d("Set ipAddress to $ipAddress")
    }

    override val command: Byte get() = COMMAND
}
