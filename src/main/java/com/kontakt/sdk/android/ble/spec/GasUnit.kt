package com.kontakt.sdk.android.ble.spec

/**
 * Represents units used in environmental sensors measurements.
 */
enum class GasUnit {

    /** Part per million */
    PPM,

    /** Microgram per cubic meter */
    MICRO_GRAM_PER_M3,

    /** kilo Ohm */
    KILO_OHM
}
