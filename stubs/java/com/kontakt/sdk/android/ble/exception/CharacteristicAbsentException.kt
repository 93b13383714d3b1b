// Stand-in for the beacon SDK's class CharacteristicAbsentException (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.exception

/**
 * Thrown when the device does not expose a required GATT characteristic.
 */
class CharacteristicAbsentException(message: String) : Exception(message)
