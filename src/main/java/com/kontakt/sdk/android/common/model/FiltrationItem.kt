package com.kontakt.sdk.android.common.model

/**
 * Represents physical properties that can be used for filtering beacons
 *
 * @property value actual value used in bitmask creation
 */
enum class FiltrationItem(val value: Int) {

    /**
     * Each value is one distinct bit. For example, IBEACON with EDDYSTONE gives 0x06.
     */
    KONTAKT_FRAME(0x01 shl 0),

    IBEACON(0x01 shl 1),

    EDDYSTONE(0x01 shl 2),

    MAC_DEVICES(0x01 shl 3)
}
