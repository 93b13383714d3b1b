/*
 * Converts a sensors-state response into a map from slot key to SlotState. toSlotStateResponse
 * parses the response's json string, walks the "slots" object and calls toSlotState on each entry.
 * Any slot that lacks a readable detection or error code is left out of the map.
 */
package com.kontakt.sdk.android.ble.spec

import org.json.JSONObject
import com.kontakt.sdk.android.ble.monitor.slotState.SensorsStateResponse

fun JSONObject.toSlotState(): SlotState? {
  if (!has("det")) return null
  // If fromOrdinal throws IndexOutOfBoundsException, the value becomes null and the whole slot is
  // rejected.
  val detection = getInt("det").let { try { SlotDetection.fromOrdinal(it) } catch (e: IndexOutOfBoundsException) { null } } ?: return null
  if (!has("err")) return null
  val sensorError = getInt("err").let { try { SensorErrorCode.fromCode(it) } catch (e: IllegalStateException) { null } } ?: return null
  // A NaN reading is treated as no value
  val value = if (has("val")) getDouble("val").takeIf { !it.isNaN() }?.toFloat() else null
  return SlotState(detection, sensorError, value)
}

fun SensorsStateResponse.toSlotStateResponse(): Map<String, SlotState> {
  val sensorJson = JSONObject(json)
  // If "slots" is absent or is not an object, the result is an empty map.
  val slots = sensorJson.optJSONObject("slots") ?: return emptyMap<String, SlotState>()
  val result = mutableMapOf<String, SlotState>()
  slots.keys().forEach { key ->
    val sensor = slots.getJSONObject(key)
    val state = sensor.toSlotState()
    state?.let { result[key] = it }
  }
  return result
}
