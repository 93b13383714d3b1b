/*
 * Parcels one sensor reading made of an optional value, the sensor's id and an optional error
 * code, with each nullable field written after a 1 or 0 presence flag.
 */
package com.kontakt.sdk.android.ble.spec

import android.os.Parcel
import android.os.Parcelable

data class Sensor(val value: Double?, val sensorId: SensorId, val errorCode: SensorErrorCode?) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        value?.let {
            out.writeInt(1)
            out.writeDouble(it)
        } ?: out.writeInt(0)

        out.writeString(sensorId.name)

        errorCode?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: out.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Sensor> {

            override fun createFromParcel(source: Parcel): Sensor {
                // Kotlin evaluates the arguments left to right, so the reads follow the written
                // order. For example, a null value reads flag 0 and no double, and the id name
                // comes next.
                return Sensor(
                    if (source.readInt() == 0) null else source.readDouble(),
                    SensorId.valueOf(source.readString()!!),
                    if (source.readInt() == 0) null else SensorErrorCode.valueOf(source.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Sensor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
