// Stand-in for the beacon SDK's class GasType (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.spec

/**
 * Gas kinds reported by gas sensors (codes 1..8, anything else GENERIC; see GasSensor.newInstance).
 */
enum class GasType {
    CARBON_MONOXIDE,
    ETHANOL,
    VOLATILE_ORGANIC_COMPOUNDS,
    PM_1,
    PM_2_5,
    PM_10,
    CARBON_DIOXIDE,
    GAS_RESISTANCE,
    GENERIC
}
