package com.kontakt.sdk.android.ble.spec

import android.os.Parcel
import android.os.Parcelable

/**
 * Frame containing relative proximity of scanned device from a tag
 *
 * @param mac neighbouring devices mac address
 * @param distanceCm estimated distance in centimeters
 * @param accuracy accuracy in centimeters
 */
@Suppress("unused")
data class ProximityReport(
    val mac: String,
    val distanceCm: Int,
    val accuracy: Int
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The creator reads mac first, then distanceCm, then accuracy, so this order must stay in
     * step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(mac)
            writeInt(distanceCm)
            writeInt(accuracy)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProximityReport> = object : Parcelable.Creator<ProximityReport> {
            override fun createFromParcel(parcel: Parcel): ProximityReport {
                // mac is non-null, so parcels from writeToParcel always carry a string here. Any
                // other input makes the !! throw NullPointerException.
                return ProximityReport(
                    mac = parcel.readString()!!,
                    distanceCm = parcel.readInt(),
                    accuracy = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ProximityReport?> = arrayOfNulls(size)
        }
    }
}
