/*
 * Turns a command-4 frame into a time-synchronized flag and writes it to the report's
 * timeSynchronized field through copy, leaving the other report fields as they are.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.util.ConversionUtils

class TimeSynchronization : DiagnosticProperty {

    companion object {
        private const val COMMAND: Byte = 4
        private const val TIME_SYNCHRONIZED_FLAG: Int = 1
    }

    var timeSynchronization: Boolean = false

    override fun modifyReport(report: DiagnosticsReport) = report.copy(timeSynchronized = timeSynchronization)

    override fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator) {
        // An asInt value of 1 gives true and any other value false; the default false is reported
        // if setValue never runs.
        timeSynchronization = ConversionUtils.asInt(value.payload) == TIME_SYNCHRONIZED_FLAG
        Logger.d("Set timeSynchronization to $timeSynchronization")
    }

    override val command: Byte get() = COMMAND
}
