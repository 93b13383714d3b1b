/*
 * Maps alarm states to the ints 0 to 3, and fromValue throws IllegalStateException for any other
 * value.
 */
package com.kontakt.sdk.android.ble.spec

enum class SensorAlarmState(val value: Int) {
    Inactive(0),
    Active(1),
    Acknowledged(2),
    Resolved(3);

    companion object {
        fun fromValue(value: Int): SensorAlarmState = entries.firstOrNull { it.value == value }
            ?: error("Invalid value!")
    }
}
