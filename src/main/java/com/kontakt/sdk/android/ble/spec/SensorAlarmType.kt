/*
 * Maps alarm types to the ints 1 to 3, and fromValue throws IllegalStateException for any other
 * value, including 0.
 */
package com.kontakt.sdk.android.ble.spec

enum class SensorAlarmType(val value: Int) {
    MeasurementOOB(1),
    SensorError(2),
    HardwareError(3);

    companion object {
        fun fromValue(value: Int): SensorAlarmType = entries.firstOrNull { it.value == value }
            ?: error("Invalid value!")
    }
}
