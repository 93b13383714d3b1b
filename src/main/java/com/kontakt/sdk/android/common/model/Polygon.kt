/*
 * Represents an identified polygon whose points Gson maps from the "polygon" key. Parceling writes
 * the UUID, then a point count, then each point through PolygonPoint.
 */
package com.kontakt.sdk.android.common.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

data class Polygon(
    @SerializedName("id") val id: UUID,
    @SerializedName("polygon") val polygon: List<PolygonPoint>
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: kotlin.Int) {
        // UUID is written as a Serializable, and the reader casts it back with as UUID.
        out.writeSerializable(id)
        // The count prefix tells the reader how many points follow. Three points write the count
        // 3, then six ints, x and y for each point.
        out.writeInt(polygon.size)
        polygon.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): kotlin.Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Polygon> = object : Parcelable.Creator<Polygon> {
            override fun createFromParcel(source: Parcel): Polygon {
                val id = source.readSerializable() as UUID
                val pointsCount = source.readInt()
                // The MutableList builder calls the point creator pointsCount times, in index
                // order, which matches the write order. A count of 0 yields an empty list.
                return Polygon(
                    id,
                    MutableList<PolygonPoint>(pointsCount) { PolygonPoint.CREATOR.createFromParcel(source) }
                )
            }

            override fun newArray(size: kotlin.Int): Array<Polygon?> {
                return arrayOfNulls(size)
            }
        }
    }
}
