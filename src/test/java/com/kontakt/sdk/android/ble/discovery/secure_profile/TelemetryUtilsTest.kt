/*
 * Checks three byte-array extensions. toSensorState and toSensorAlarmReport decode telemetry
 * frames into typed readings, and prepareScanData wraps a payload into a Base64 scan-response
 * string.
 */
package com.kontakt.sdk.android.ble.discovery.secure_profile

import com.kontakt.sdk.android.ble.spec.SensorAlarmState
import com.kontakt.sdk.android.ble.spec.SensorAlarmType
import com.kontakt.sdk.android.ble.spec.SensorErrorCode
import com.kontakt.sdk.android.ble.spec.SensorId
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** I1: telemetry frames -> SensorState / SensorAlarmReport, and the scan-response frame. */
class TelemetryUtilsTest {

    @Test
    fun parsesSensorsAlarmAndScanData() {
        // age 5; internal temperature 0x0A80 LE = 21.0 °C; humidity 55 %; probe 1 disconnected (error flag 0x80)
        val state = byteArrayOf(0, 5, 0x01, 0x80.toByte(), 0x0A, 0x04, 55, 0x82.toByte(), 0x02).toSensorState()
        assertEquals(5, state.age)
        assertEquals(listOf(SensorId.TemperatureInternal, SensorId.Humidity, SensorId.TemperatureInternalProbe1), state.sensors.map { it.sensorId })
        // A zero delta compares the decoded doubles exactly, so the parser must produce 21.0 and
        // 55.0 with no rounding error.
        assertEquals(21.0, state.sensors[0].value!!, 0.0)
        assertEquals(55.0, state.sensors[1].value!!, 0.0)
        // An entry flagged with an error keeps its sensor id but has no value, and the flag
        // becomes its error code instead.
        assertNull(state.sensors[2].value)
        assertEquals(SensorErrorCode.ProbeDisconnected, state.sensors[2].errorCode)

        val alarm = byteArrayOf(0, 0x11, 0x02, 7, 0x10, 0x00).toSensorAlarmReport()
        assertEquals(SensorAlarmState.Active, alarm.alarmState)
        assertEquals(SensorAlarmType.MeasurementOOB, alarm.alarmType)
        assertEquals(SensorId.TemperatureInternalProbe1, alarm.sensorId)
        assertEquals(7, alarm.counter)
        assertEquals(16, alarm.triggerSeconds)

        // The expected string is the payload [1, 2] prefixed by 3 and 0x16, then Base64-encoded.
        // Here 3 counts the bytes that follow it: 0x16 plus the two payload bytes.
        assertEquals(Base64.getEncoder().encodeToString(byteArrayOf(3, 0x16, 1, 2)), byteArrayOf(1, 2).prepareScanData())
    }
}
