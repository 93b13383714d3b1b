/*
 * Parses whether the main network is visible from a command-7 frame and copies the flag into a
 * DiagnosticsReport; a false result also hands a frame to the iterator.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.util.ConversionUtils

class MainNetworkVisible : DiagnosticProperty {

    companion object {
        private const val COMMAND: Byte = 7
        private const val VISIBLE_FLAG: Int = 1
    }

    var mainNetworkVisible: Boolean = false

    override fun modifyReport(report: DiagnosticsReport) = report.copy(mainNetworkVisible = mainNetworkVisible)

    override fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator) {
        // A payload whose asInt value is 1 means visible; anything else means not visible.
        mainNetworkVisible = ConversionUtils.asInt(value.payload) == VISIBLE_FLAG
        Logger.d("Set mainNetworkVisible to $mainNetworkVisible")
        // The empty-byte-array frame goes to the iterator only after the field is set and logged.
        if (!mainNetworkVisible) {
            iterator.initializePropertyFromNotificationFrame(NotificationFrame.fromRawBytes(byteArrayOf()))
        }
    }

    override val command: Byte get() = COMMAND
}
