/*
 * Parcels one slot's detection kind, error code and optional float value. The two enums are stored
 * by name, and the value is written after a 1 or 0 presence flag.
 */
package com.kontakt.sdk.android.ble.spec

import android.os.Parcel
import android.os.Parcelable

data class SlotState(val slotDetection: SlotDetection,
                     val sensorError: SensorErrorCode,
                     val value: Float?,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(slotDetection.name)
        out.writeString(sensorError.name)
        // A null value writes only flag 0, so the reader must check the flag before reading a
        // float. For example, 21.5f writes 1 and then 21.5.
        value?.let {
            out.writeInt(1)
            out.writeFloat(it)
        } ?: out.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SlotState> {

            override fun createFromParcel(source: Parcel): SlotState {
                return SlotState(
                    SlotDetection.valueOf(source.readString()!!),
                    SensorErrorCode.valueOf(source.readString()!!),
                    if (source.readInt() == 0) null else source.readFloat()
                )
            }

            override fun newArray(size: Int): Array<SlotState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
