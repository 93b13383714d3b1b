/*
 * Decodes sensor telemetry and sensor alarm byte frames into SensorState and SensorAlarmReport
 * objects, and wraps raw service data as a Base64 scan-response record. Both decoders skip byte 0
 * and read fixed positions from byte 1 on. toSensorState walks a variable-length list of sensor
 * records with readSensorValue, readSensorError and calculateTemperature.
 */
@file:JvmName("TelemetryUtils")

package com.kontakt.sdk.android.ble.discovery.secure_profile

import com.kontakt.sdk.android.ble.discovery.FrameDataType
import com.kontakt.sdk.android.ble.spec.Sensor
import com.kontakt.sdk.android.ble.spec.SensorAlarmReport
import com.kontakt.sdk.android.ble.spec.SensorAlarmState
import com.kontakt.sdk.android.ble.spec.SensorAlarmType
import com.kontakt.sdk.android.ble.spec.SensorErrorCode
import com.kontakt.sdk.android.ble.spec.SensorId
import com.kontakt.sdk.android.ble.spec.SensorState
import com.kontakt.sdk.android.common.util.ConversionUtils
import java.util.Base64

private const val SENSOR_ID_MASK = 0x0f
private const val ERROR_MASK = 0x80
private const val ALARM_TYPE_MASK = 0xf

/**
 * Records start at index 2. Each is an id byte followed by one byte (for humidity or an error
 * code) or by two bytes (for other ids), so the offset advances by 2 or 3. The loop stops once
 * fewer than two bytes remain. For example, a 7-byte array holds a temperature record at 2..4 and
 * a humidity record at 5..6.
 */
internal fun ByteArray.toSensorState(): SensorState {
    val temperatureException = ConversionUtils.asInt(this[1])
    val sensors = mutableListOf<Sensor>()
    var currentOffset = 2
    while (currentOffset < size - 1) {
        val sensorAlarmNotifier = ConversionUtils.asInt(this[currentOffset])
        // The lower 7 bits hold the sensor id, the top bit flags an error
        val sensorId = SensorId.fromId(sensorAlarmNotifier and 0x7f)
        val error = sensorAlarmNotifier and ERROR_MASK != 0
        val value = if (!error) readSensorValue(sensorId, currentOffset + 1, this) else null
        val sensorErrorCode = if (error) readSensorError(this, currentOffset + 1) else null
        sensors += Sensor(value = value, sensorId = sensorId, errorCode = sensorErrorCode)
        currentOffset += if (sensorId == SensorId.Humidity || error) 2 else 3
    }
    return SensorState(age = temperatureException, sensors = sensors)
}

/**
 * Byte 1 carries the alarm state in its high nibble and the type in its low nibble, so 0x21 gives
 * state 2 and type 1. The bytes from index 4 to the end are reversed before they are converted
 * into the value.
 */
internal fun ByteArray.toSensorAlarmReport(): SensorAlarmReport {
    val state = SensorAlarmState.fromValue(ConversionUtils.asInt(this[1]).shr(4))
    val type = SensorAlarmType.fromValue(ConversionUtils.asInt(this[1]) and ALARM_TYPE_MASK)
    val sensorId = SensorId.fromId(ConversionUtils.asInt(this[2]) and SENSOR_ID_MASK)
    val timestamp = ConversionUtils.asInt(this[3])
    val value = ConversionUtils.asInt(ConversionUtils.extractSubdata(this, 4, size - 4).reversedArray())
    return SensorAlarmReport(state, type, sensorId, timestamp, value)
}

private fun readSensorError(data: ByteArray, currentOffset: Int): SensorErrorCode =
    SensorErrorCode.fromCode(ConversionUtils.asInt(data[currentOffset]))

private fun readSensorValue(
    sensorId: SensorId,
    currentOffset: Int,
    data: ByteArray
): Double? = when (sensorId) {
    SensorId.TemperatureInternal,
    SensorId.TemperatureInternalProbe1,
    SensorId.TemperatureInternalProbe2,
    -> calculateTemperature(data, currentOffset)

    SensorId.Humidity -> ConversionUtils.asInt(data[currentOffset]).toDouble()

    SensorId.HwError -> null
}

/**
 * Reverses the two bytes at offset before converting them, then divides by 128, so a converted
 * 2944 yields 23.0.
 */
private fun calculateTemperature(dataBytes: ByteArray, offset: Int): Double {
    val temperatureBytes = ConversionUtils.extractSubdata(dataBytes, offset, 2)
    return ConversionUtils.asInt(temperatureBytes.reversedArray()) / 128.0
}

/**
 * The length byte is size + 1 because it counts the data-type byte as well as the payload, so a
 * 10-byte payload gets length 11.
 */
fun ByteArray.prepareScanData(): String {
    val serviceDataWithDataType = ConversionUtils.prependAtBeginning(
        this,
        byteArrayOf((size + 1).toByte(), FrameDataType.SCAN_RESPONSE_SERVICE_DATA.identifier.toByte())
    )
    return Base64.getEncoder().encodeToString(serviceDataWithDataType)
}
