package com.kontakt.sdk.android.ble.spec

import java.util.EnumSet

enum class DispenserStatus(val mask: Int) {
    /** Locked out. */
    LOCKOUT(0b10000000),
    /** Refill level is low. */
    LOW_REFILL(0b01000000),
    /** Mechanical error detected. */
    MECHANICAL_FAULT(0b00100000),
    /** Backup battery voltage is low. */
    LOW_BACKUP_BATTERY(0b00010000),
    /** Dispensing was started but did not complete. */
    INCOMPLETE_DISPENSE(0b00001000),
    /** Wrong eKey distributor code. */
    WRONG_EKEY_DISTRIBUTOR_CODE(0b00000100),
    /** Some kind of eKey communication error occurred. */
    EKEY_COMMUNICATION_ERROR(0b00000010),
    /** No EOS signal. */
    NO_EOS_SIGNAL(0b00000001);

    companion object {
        /**
         * Each set bit in the low eight maps to one status, and higher bits are ignored. For
         * example, 0b10000001 gives LOCKOUT and NO_EOS_SIGNAL.
         */
        @JvmStatic
        fun split(statusBits: Int): EnumSet<DispenserStatus> {
            val allStatuses = values()
            val detectedStatuses = allStatuses.filter { status -> status.mask and statusBits != 0 }.toList()
            // EnumSet.copyOf throws on an empty collection, so an empty set is built explicitly
            // here.
            if(detectedStatuses.isEmpty()) {
                return EnumSet.noneOf(DispenserStatus::class.java)
            }
            return EnumSet.copyOf(detectedStatuses)
        }
    }
}
