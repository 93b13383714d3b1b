package com.kontakt.sdk.android.common.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * Devices counters based on ownership status: private, shared and shared with me
 *
 * @param privateDevicesCount private devices count
 * @param sharedDevicesCount shared devices count
 * @param sharedWithMeDevicesCount devices shared with me count
 */
data class DevicesCounters(

        @SerializedName("private")
        val privateDevicesCount: Int,

        @SerializedName("shared")
        val sharedDevicesCount: Int,

        @SerializedName("sharedWithMe")
        val sharedWithMeDevicesCount: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // Write order must match the reads in Creator: private, shared, then sharedWithMe.
            writeInt(privateDevicesCount)
            writeInt(sharedDevicesCount)
            writeInt(sharedWithMeDevicesCount)
        }
    }

    class Creator : Parcelable.Creator<DevicesCounters> {
        /**
         * Named arguments are evaluated in written order, so the reads follow the write order.
         */
        override fun createFromParcel(parcel: Parcel): DevicesCounters =
                DevicesCounters(
                        privateDevicesCount = parcel.readInt(),
                        sharedDevicesCount = parcel.readInt(),
                        sharedWithMeDevicesCount = parcel.readInt()
                )
        override fun newArray(size: Int): Array<DevicesCounters?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DevicesCounters> = Creator()
    }
}
