/*
 * Maps sensor error codes to the ints 0 to 2, and fromCode throws IllegalStateException for any
 * other code.
 */
package com.kontakt.sdk.android.ble.spec

enum class SensorErrorCode(val code: Int) {
    NoError(0),
    NoMeasurementDone(1),
    ProbeDisconnected(2);

    companion object {
        fun fromCode(code: Int): SensorErrorCode = entries.firstOrNull { it.code == code }
            ?: error("Invalid code!")
    }
}
