/*
 * Parcels an alarm report for one sensor. Its state, type and sensor id are written as enum names,
 * followed by the counter and the trigger seconds as ints.
 */
package com.kontakt.sdk.android.ble.spec

import android.os.Parcel
import android.os.Parcelable

data class SensorAlarmReport(val alarmState: SensorAlarmState,
                             val alarmType: SensorAlarmType,
                             val sensorId: SensorId,
                             val counter: Int,
                             val triggerSeconds: Int) : Parcelable {

    /**
     * The enums are stored by name rather than by their numeric value, so the valueOf calls on the
     * reading side need the same constant names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(alarmState.name)
        out.writeString(alarmType.name)
        out.writeString(sensorId.name)
        out.writeInt(counter)
        out.writeInt(triggerSeconds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SensorAlarmReport> {

            override fun createFromParcel(source: Parcel): SensorAlarmReport {
                // Fields are read back in the written order. An unknown name makes valueOf throw,
                // and a null string fails the non-null assertion.
                return SensorAlarmReport(
                    SensorAlarmState.valueOf(source.readString()!!),
                    SensorAlarmType.valueOf(source.readString()!!),
                    SensorId.valueOf(source.readString()!!),
                    source.readInt(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<SensorAlarmReport?> {
                return arrayOfNulls(size)
            }
        }
    }
}
