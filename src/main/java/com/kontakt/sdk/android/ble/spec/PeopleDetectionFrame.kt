/*
 * Holds the same detection fields as PeopleCoordinates plus an encoded raw data string, and
 * parcels them with Parcel's built-in int-array helpers.
 */
package com.kontakt.sdk.android.ble.spec

import android.os.Parcel
import android.os.Parcelable

/**
 * Frame containing coordinates of detected people
 */
@Suppress("unused")
data class PeopleDetectionFrame(
    val peopleCount: Int,
    val secondsSinceDetection: Int,
    val xs: List<Int>,
    val ys: List<Int>,
    val rawDataEncoded: String
): Parcelable {
    /**
     * Reads in the order writeToParcel wrote. A null array or null string becomes an empty list or
     * empty string instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.createIntArray()?.toList() ?: listOf(),
        parcel.createIntArray()?.toList() ?: listOf(),
        parcel.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(peopleCount)
        parcel.writeInt(secondsSinceDetection)
        parcel.writeIntArray(xs.toIntArray())
        parcel.writeIntArray(ys.toIntArray())
        parcel.writeString(rawDataEncoded)
    }

    /**
     * Because the companion is named CREATOR, the Parcelable framework finds it as the static
     * CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<PeopleDetectionFrame> {
        override fun createFromParcel(parcel: Parcel): PeopleDetectionFrame {
            return PeopleDetectionFrame(parcel)
        }

        override fun newArray(size: Int): Array<PeopleDetectionFrame?> {
            return arrayOfNulls(size)
        }
    }
}
