/*
 * Maps numeric ids to storage element kinds; ids 7 and 8 are not defined.
 */
package com.kontakt.sdk.android.ble.monitor.readStorage

enum class ElementId(val id: Int) {
    Timestamp(0),
    TemperatureSensor0(1),
    TemperatureSensor1(2),
    TemperatureSensor2(3),
    Humidity0(4),
    Pressure(5),
    DoorSensor(6),
    SensorOobAlarms(9),
    SensorErrAlarms(10),
    Errors(11),
    ChSum(12);

    companion object {
        /**
         * For example, fromId(9) gives SensorOobAlarms, while fromId(7) throws
         * IllegalStateException.
         */
        fun fromId(id: Int) = values().firstOrNull { it.id == id }
            ?: throw IllegalStateException("Incorrect id!")
    }
}
