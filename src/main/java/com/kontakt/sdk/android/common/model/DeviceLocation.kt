/*
 * Describes a location as a hierarchy of campus, building, floor and room, where each level has an
 * optional ID and an optional name, and makes it Parcelable by hand. writeToParcel and
 * Creator.createFromParcel must keep the same field order. Each nullable ID is written as an int
 * presence flag, followed by the long only when the flag is 1, and then that level's name.
 */
package com.kontakt.sdk.android.common.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Device's location.
 */
data class DeviceLocation(
    /**
     * Campus ID
     */
    val campusId: Long?,
    /**
     * Campus Name
     */
    val campusName: String?,
    /**
     * Building ID
     */
    val buildingId: Long?,
    /**
     * Building Name
     */
    val buildingName: String?,
    /**
     * Floor ID
     */
    val floorId: Long?,
    /**
     * Floor Name
     */
    val floorName: String?,
    /**
     * Room ID
     */
    val roomId: Long?,
    /**
     * Room Name
     */
    val roomName: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A campusId of 5 writes int 1 and then long 5, while null writes only int 0. On 0 the
        // reader skips readLong, which keeps the next string aligned.
        if (campusId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(campusId)
        }
        out.writeString(campusName)
        if (buildingId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(buildingId)
        }
        out.writeString(buildingName)
        if (floorId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(floorId)
        }
        out.writeString(floorName)
        if (roomId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(roomId)
        }
        out.writeString(roomName)
    }

    class Creator : Parcelable.Creator<DeviceLocation> {
        override fun createFromParcel(parcel: Parcel): DeviceLocation {
            // Kotlin evaluates the arguments left to right, so the reads follow the writer's order
            // exactly: flag, optional long, then name, for campus, building, floor and room.
            // Reordering either side would misalign every later field.
            return DeviceLocation(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<DeviceLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceLocation> = Creator()
    }
}
