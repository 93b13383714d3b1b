/*
 * fromOrdinal indexes the entries directly, so 0 gives Empty, 1 Digital and 2 Analog, and any
 * other index throws.
 */
package com.kontakt.sdk.android.ble.spec

enum class SlotDetection {
    Empty, Digital, Analog;

    companion object {
        @JvmStatic
        fun fromOrdinal(ordinal : Int): SlotDetection {
            return entries[ordinal]
        }
    }
}
