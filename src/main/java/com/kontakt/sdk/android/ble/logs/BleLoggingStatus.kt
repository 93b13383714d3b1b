/*
 * Session states for BleLogsListener: start() emits Enabling, stop() emits the last two.
 */
package com.kontakt.sdk.android.ble.logs

sealed class BleLoggingStatus {
    object EnablingBleLogging : BleLoggingStatus()
    object Enabled : BleLoggingStatus()
    object DisablingBleLogging : BleLoggingStatus()
    object Disabled : BleLoggingStatus()
}
