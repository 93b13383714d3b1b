/*
 * Reads the main network signal strength from a command-8 frame into mainNetworkRssi, which
 * modifyReport copies into a DiagnosticsReport; the default 0 is reported until setValue runs.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.ble.diagnostics.util.RssiUtil
import com.kontakt.sdk.android.common.log.Logger

class MainNetworkRssi : DiagnosticProperty {

    companion object {
        private const val COMMAND: Byte = 8
    }

    var mainNetworkRssi: Int = 0

    override fun modifyReport(report: DiagnosticsReport) = report.copy(mainNetworkRssi = mainNetworkRssi)

    override fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator) {
        // Only the first payload byte matters; RssiUtil subtracts 255 from nonzero values.
        mainNetworkRssi = RssiUtil.getIntRssi(value.payload[0])
        Logger.d("Set mainNetworkRssi to $mainNetworkRssi")
    }

    override val command: Byte get() = COMMAND
}
