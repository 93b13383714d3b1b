/*
 * Holds one decoded cell of a storage row. Each subclass fixes its ElementId in the constructor,
 * so callers can branch on either the subclass or elementId. Value types follow the decoder: Long
 * for Timestamp, Double for temperatures, Int for humidity and checksum, and nullable enums for
 * alarm and error codes.
 */
package com.kontakt.sdk.android.ble.monitor.readStorage

sealed class StorageData(val elementId: ElementId) {
    data class Timestamp(val value: Long) : StorageData(ElementId.Timestamp)
    data class TemperatureSensor0(val value: Double) : StorageData(ElementId.TemperatureSensor0)
    data class TemperatureSensor1(val value: Double) : StorageData(ElementId.TemperatureSensor1)
    data class TemperatureSensor2(val value: Double) : StorageData(ElementId.TemperatureSensor2)
    data class HumiditySensor0(val value: Int) : StorageData(ElementId.Humidity0)
    data class SensorOobAlarms(val value: SensorOobAlarmsType?) :
        StorageData(ElementId.SensorOobAlarms)

    data class SensorErrAlarms(val value: SensorErrAlarmsType?) :
        StorageData(ElementId.SensorErrAlarms)

    data class Errors(val value: SensorErrorType?) : StorageData(ElementId.Errors)
    data class CheckSum(val value: Int) : StorageData(ElementId.ChSum)
}
