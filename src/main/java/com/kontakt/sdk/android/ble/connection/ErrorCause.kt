package com.kontakt.sdk.android.ble.connection

/**
 * Why a GATT read or write failed.
 */
enum class ErrorCause {
    GATT_FAILURE,
    TIMEOUT,
    DISCONNECTED,
    FEATURE_NOT_SUPPORTED
}
