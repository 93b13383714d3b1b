/*
 * Routes each notification frame to the property whose command matches the frame's command byte,
 * then builds reports from every property's current value. Property state persists between frames,
 * so each report combines the newest value seen for every code.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.common.log.Logger

class DiagnosticPropertyIterator {

    companion object {
        val TAG: String = DiagnosticPropertyIterator::class.java.name
    }

    private val properties = listOf<DiagnosticProperty>(
            ApiConnection(),
            EventCollectConnection(),
            IpAddress(),
            TimeSynchronization(),
            ConnectedToWifi(),
            FallbackNetworkConnected(),
            MainNetworkVisible(),
            MainNetworkRssi(),
            FallbackNetworkVisible(),
            FallbackNetworkRssi(),
            Provisioning()
    )

    fun initializePropertyFromNotificationFrame(notificationFrame: NotificationFrame) {
        // If two properties shared a code, only the first in list order would ever be set; unknown
        // codes are only logged.
        with(properties.firstOrNull({ notificationFrame.commandByte == it.command })) {
            if (this != null) {
                setValue(notificationFrame, this@DiagnosticPropertyIterator)
            } else {
                Logger.d("Unrecognized diagnostic property code: ${notificationFrame.commandByte}")
            }
        }
    }

    fun produceReport(): DiagnosticsReport {
        // The shown boolean properties always write their value, so those fields read false, not
        // null, before any frame.
        val report = DiagnosticsReport()

        // Start from empty object and closure through all the properties
        return properties.fold(report, { acc, diagnosticProperty -> diagnosticProperty.modifyReport(acc) })
    }
}
