/*
 * Converts a raw RSSI byte to a signal value by subtracting 255, for the diagnostics properties.
 */
package com.kontakt.sdk.android.ble.diagnostics.util

import com.kontakt.sdk.android.common.util.ConversionUtils

class RssiUtil {

    companion object {

        private const val BYTE_LENGTH = 255

        fun getIntRssi(rssiByte: Byte): Int {
            val rssiInt = ConversionUtils.asInt(rssiByte)
            // A 0 byte stays 0 instead of -255; otherwise 255 is subtracted, so an asInt of 200
            // gives -55.
            return when (rssiInt) {
                0 -> 0
                else -> rssiInt - BYTE_LENGTH
            }
        }
    }
}
