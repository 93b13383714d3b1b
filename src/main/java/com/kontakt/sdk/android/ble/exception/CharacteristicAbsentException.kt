package com.kontakt.sdk.android.ble.exception

/**
 * Thrown when the device does not expose a required GATT characteristic.
 */
class CharacteristicAbsentException(message: String) : Exception(message)
