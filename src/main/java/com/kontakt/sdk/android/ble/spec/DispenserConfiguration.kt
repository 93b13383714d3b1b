/*
 * Maps dispenser configuration bits to a state: 0 gives NORMAL, 32 gives LOCKED, and any other
 * value gives AWAITING_DISPENSE.
 */
package com.kontakt.sdk.android.ble.spec

enum class DispenserConfiguration {
    NORMAL,
    AWAITING_DISPENSE,
    LOCKED;

    companion object {
        @JvmStatic
        fun fromConfigBits(configBits : Int): DispenserConfiguration = when(configBits) {
            0 -> NORMAL
            32 -> LOCKED
            else -> AWAITING_DISPENSE
        }
    }
}
