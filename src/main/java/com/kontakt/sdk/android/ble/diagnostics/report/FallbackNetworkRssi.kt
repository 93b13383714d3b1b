/*
 * Reads the fallback network signal strength from a command-10 frame and copies it into a
 * DiagnosticsReport; until setValue runs, the report receives 0.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.ble.diagnostics.util.RssiUtil
import com.kontakt.sdk.android.common.log.Logger

class FallbackNetworkRssi : DiagnosticProperty {

    companion object {
        private const val COMMAND: Byte = 10
    }

    var fallbackNetworkRssi: Int = 0

    override fun modifyReport(report: DiagnosticsReport) = report.copy(fallbackNetworkRssi =
    fallbackNetworkRssi
    )

    override fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator) {
        // Only payload[0] is read, so the payload needs at least one byte; RssiUtil maps a raw 0
        // to 0.
        fallbackNetworkRssi = RssiUtil.getIntRssi(value.payload[0])
        Logger.d("Set fallbackNetworkRssi to $fallbackNetworkRssi")
    }

    override val command: Byte get() = COMMAND
}
