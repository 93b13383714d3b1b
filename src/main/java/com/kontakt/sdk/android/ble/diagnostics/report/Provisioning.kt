/*
 * Turns a command-12 frame into a provisioning flag and writes it to the report's provisioningDone
 * field, so the property name and report field differ.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.diagnostics.NotificationFrame
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.util.ConversionUtils

class Provisioning : DiagnosticProperty {

    companion object {
        private const val COMMAND: Byte = 12
        private const val PROVISIONING_FLAG: Int = 1
    }

    var provisioning: Boolean = false

    override fun modifyReport(report: DiagnosticsReport) = report.copy(provisioningDone = provisioning)

    override fun setValue(value: NotificationFrame, iterator: DiagnosticPropertyIterator) {
        // Only an asInt value of 1 sets true; every other payload leaves provisioning false.
        provisioning = ConversionUtils.asInt(value.payload) == PROVISIONING_FLAG
        Logger.d("Set provisioning to $provisioning")
    }

    override val command: Byte get() = COMMAND
}
