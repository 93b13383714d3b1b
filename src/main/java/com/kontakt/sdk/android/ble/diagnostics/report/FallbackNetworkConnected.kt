/*
 * Turns a diagnostics frame with command byte 6 into a fallback-network-connected flag, which
 * modifyReport copies into a DiagnosticsReport. setValue must run before modifyReport, or the
 * report gets the default false.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.util.ConversionUtils

class FallbackNetworkConnected : DiagnosticProperty {

    companion object {
        private const val COMMAND: Byte = 6
        private const val CONNECTED_FLAG: Int = 1
    }

    var fallbackNetworkConnected: Boolean = false

    override fun modifyReport(report: DiagnosticsReport) = report.copy(connectedToFallbackNetwork =
    fallbackNetworkConnected
    )

    override fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator) {
        // Only a payload whose asInt value equals 1 counts as connected; any other value gives
        // false.
        fallbackNetworkConnected = ConversionUtils.asInt(value.payload) == CONNECTED_FLAG
        Logger.d("Set fallbackNetworkConnected to $fallbackNetworkConnected")
    }

    override val command: Byte get() = COMMAND
}
