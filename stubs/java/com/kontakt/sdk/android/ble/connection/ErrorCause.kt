// Stand-in for the beacon SDK's class ErrorCause (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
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
