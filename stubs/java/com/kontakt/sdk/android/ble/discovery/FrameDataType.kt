// Stand-in for the beacon SDK's class FrameDataType (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.discovery

/**
 * BLE advertising data types of the frames the SDK builds; identifier is the AD type byte.
 */
enum class FrameDataType(val identifier: Int) {
    SCAN_RESPONSE_SERVICE_DATA(0x16)
}
