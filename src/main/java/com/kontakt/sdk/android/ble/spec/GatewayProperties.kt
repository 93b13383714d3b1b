/*
 * Turns a gateway status bitmask into flags, with one bit for each constant.
 */
package com.kontakt.sdk.android.ble.spec

/**
 * Gateway properties bit flags
 */
enum class GatewayProperties(val mask: Int) {
    WIFI(1),
    IP(1 shl 1),
    NTP(1 shl 2),
    PROVISIONED(1 shl 3),
    DM_CONN(1 shl 4),
    DATA_CONN(1 shl 5),
    FALLBACK(1 shl 6),
    OTA(1 shl 7),
    ERROR(1 shl 8),
    BUSY(1 shl 9);

    companion object {
        @JvmStatic
        fun fromBitmask(bitmask: Int): List<GatewayProperties> {
            // The result keeps declaration order. For example, 5 (bits 0 and 2) gives [WIFI, NTP],
            // and bits above bit 9 are ignored.
            return entries.filter { (it.mask and bitmask) != 0 }
        }
    }
}
