package com.kontakt.sdk.android.ble.monitor.slotState

/**
 * The device's reply to SlotStateRequest as JSON text ({"slots": {"<slot>": {"det", "err", "val"}}}).
 */
data class SensorsStateResponse(val json: String)
