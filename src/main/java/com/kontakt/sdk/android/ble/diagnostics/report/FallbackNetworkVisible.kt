/*
 * Parses whether the fallback network is visible from a command-9 frame and copies the flag into a
 * DiagnosticsReport. Unlike the connected and rssi properties, a false result also calls back into
 * the iterator.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.util.ConversionUtils

class FallbackNetworkVisible : DiagnosticProperty {

    companion object {
        private const val COMMAND: Byte = 9
        private const val VISIBLE_FLAG: Int = 1
    }

    var fallbackNetworkVisible: Boolean = false

    override fun modifyReport(report: DiagnosticsReport) = report.copy(fallbackNetworkVisible =
    fallbackNetworkVisible
    )

    override fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator) {
        fallbackNetworkVisible = ConversionUtils.asInt(value.payload) == VISIBLE_FLAG
        Logger.d("Set fallbackNetworkVisible to $fallbackNetworkVisible")
        // When not visible, the iterator gets a frame built from an empty byte array; this happens
        // only after the field is set and logged.
        if (!fallbackNetworkVisible) {
            iterator.initializePropertyFromNotificationFrame(NotificationFrame.fromRawBytes(byteArrayOf()))
        }
    }

    override val command: Byte get() = COMMAND
}
