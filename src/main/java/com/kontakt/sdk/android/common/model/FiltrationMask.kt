/*
 * Builds an integer bitmask from filtration items by summing their values; fullMask covers all
 * four items, giving 0x0F.
 */
package com.kontakt.sdk.android.common.model

object FiltrationMask {
    /**
     * All available filtration items.
     */
    val allPackets = setOf(FiltrationItem.KONTAKT_FRAME, FiltrationItem.IBEACON, FiltrationItem.EDDYSTONE, FiltrationItem.MAC_DEVICES)

    fun fullMask() = valueOf(allPackets)

    fun valueOf(filtrationItems: Set<FiltrationItem>): Int {
        var mask = 0
        for (filtrationItem in filtrationItems) {
            // Each item holds a distinct single bit and a Set has no duplicates, so this sum
            // equals a bitwise OR.
            mask += filtrationItem.value
        }

        return mask
    }
}
