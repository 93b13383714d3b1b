/*
 * One device log record, with level, stamp and message text.
 */
package com.kontakt.sdk.android.ble.logs

data class BleLog(val level: Int, val stamp: Long, val log: String)
