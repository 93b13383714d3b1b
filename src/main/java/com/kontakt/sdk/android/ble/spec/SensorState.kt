/*
 * Parcels an age value together with a list of Sensor readings. The list is written as a count
 * followed by each Sensor's own parcel layout. createFromParcel reads the count and then calls
 * Sensor.CREATOR that many times on the same Parcel, so the layouts of both classes must stay in
 * step.
 */
package com.kontakt.sdk.android.ble.spec

import android.os.Parcel
import android.os.Parcelable

data class SensorState(val age: Int, val sensors: List<Sensor>) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(age)
        out.writeInt(sensors.size)
        sensors.forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SensorState> {

            override fun createFromParcel(source: Parcel): SensorState {
                val age = source.readInt()
                val size = source.readInt()
                val sensors: MutableList<Sensor> = ArrayList()
                for (i in 0 until size) {
                    sensors.add(Sensor.CREATOR.createFromParcel(source))
                }
                return SensorState(age, sensors)
            }

            override fun newArray(size: Int): Array<SensorState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
