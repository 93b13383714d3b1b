/*
 * Wraps the device counters that Gson maps from the JSON key "devices". Parceling adds no header
 * of its own and delegates entirely to DevicesCounters.
 */
package com.kontakt.sdk.android.common.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class ManagerCounters(
    @SerializedName("devices") val devicesCounters: DevicesCounters
) : Parcelable {

    /**
     * Only the nested object's data is written. The creator must therefore read exactly what
     * DevicesCounters writes, with nothing before or after it.
     */
    override fun writeToParcel(out: Parcel, flags: kotlin.Int) {
        devicesCounters.writeToParcel(out, flags)
    }

    override fun describeContents(): kotlin.Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ManagerCounters> = object : Parcelable.Creator<ManagerCounters> {
            override fun createFromParcel(source: Parcel): ManagerCounters {
                return ManagerCounters(
                    devicesCounters = DevicesCounters.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: kotlin.Int): Array<ManagerCounters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
