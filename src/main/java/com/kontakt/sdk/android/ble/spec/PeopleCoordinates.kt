/*
 * Carries a people-detection result between Android components through a Parcel. Each coordinate
 * list is written as its length followed by its values, and createFromParcel reads them back in
 * that order. So xs and ys may differ in size, and neither is checked against peopleCount.
 */
package com.kontakt.sdk.android.ble.spec

import android.os.Parcel
import android.os.Parcelable

/**
 * Frame containing coordinates of detected people
 */
@Suppress("unused")
data class PeopleCoordinates(
    val peopleCount: Int,
    val secondsSinceDetection: Int,
    val xs: List<Int>,
    val ys: List<Int>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(peopleCount)
            writeInt(secondsSinceDetection)
            writeInt(xs.size)
            xs.forEach { writeInt(it) }
            writeInt(ys.size)
            ys.forEach { writeInt(it) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeopleCoordinates> = object: Parcelable.Creator<PeopleCoordinates> {
            override fun createFromParcel(parcel: Parcel): PeopleCoordinates {
                return PeopleCoordinates(
                    peopleCount = parcel.readInt(),
                    secondsSinceDetection = parcel.readInt(),
                    xs = List(parcel.readInt()) { parcel.readInt() },
                    ys = List(parcel.readInt()) { parcel.readInt() }
                )
            }

            override fun newArray(size: Int): Array<PeopleCoordinates?> = arrayOfNulls(size)
        }
    }
}
