/*
 * Maps sensor identifiers to the ints 0 to 4, and fromId finds the match by id or throws
 * IllegalStateException otherwise.
 */
package com.kontakt.sdk.android.ble.spec

enum class SensorId(val id: Int) {
    HwError(0),
    TemperatureInternal(1),
    TemperatureInternalProbe1(2),
    TemperatureInternalProbe2(3),
    Humidity(4);

    companion object {
        fun fromId(id: Int): SensorId = entries.firstOrNull { it.id == id }
            ?: error("Invalid id!")
    }
}
