package com.kontakt.sdk.android.ble.exception

/**
 * Thrown when the device does not expose a required GATT service.
 */
class ServiceAbsentException(message: String) : Exception(message)
