/*
 * Maps the 0–3 codes of the Errors column to sensor error kinds; fromValue gives null for any
 * other code, and the Errors entry keeps that null.
 */
package com.kontakt.sdk.android.ble.monitor.readStorage

enum class SensorErrorType {
    NoError,
    NoMeasurementOrBusError,
    ProbeDisconnected,
    Other;

    companion object {
        fun fromValue(value: Int): SensorErrorType? {
            return when (value) {
                0 -> NoError
                1 -> NoMeasurementOrBusError
                2 -> ProbeDisconnected
                3 -> Other
                else -> null
            }
        }
    }
}
