/*
 * An integer x and y coordinate pair, mapped from the JSON keys "x" and "y", parceled as two ints
 * with x first.
 */
package com.kontakt.sdk.android.common.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class PolygonPoint(
    @SerializedName("x") val x: Int,
    @SerializedName("y") val y: Int
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: kotlin.Int) {
        out.writeInt(x)
        out.writeInt(y)
    }

    override fun describeContents(): kotlin.Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PolygonPoint> = object : Parcelable.Creator<PolygonPoint> {
            // The arguments evaluate left to right, so the first int read becomes x and the second
            // becomes y, matching the write order.
            override fun createFromParcel(source: Parcel): PolygonPoint {
                return PolygonPoint(
                    source.readInt(),
                    source.readInt()
                )
            }

            override fun newArray(size: kotlin.Int): Array<PolygonPoint?> {
                return arrayOfNulls(size)
            }
        }
    }
}
