package com.kontakt.sdk.android.ble.discovery

/**
 * BLE advertising data types of the frames the SDK builds; identifier is the AD type byte.
 */
enum class FrameDataType(val identifier: Int) {
    SCAN_RESPONSE_SERVICE_DATA(0x16)
}
