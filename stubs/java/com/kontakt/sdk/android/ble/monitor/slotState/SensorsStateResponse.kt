// Stand-in for the beacon SDK's class SensorsStateResponse (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.monitor.slotState

/**
 * The device's reply to SlotStateRequest as JSON text ({"slots": {"<slot>": {"det", "err", "val"}}}).
 */
data class SensorsStateResponse(val json: String)
