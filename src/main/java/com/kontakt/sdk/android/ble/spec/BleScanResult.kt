/*
 * Carries one scanned device's address and RSSI statistics, and makes them Parcelable by writing
 * the four fields in a fixed order.
 */
package com.kontakt.sdk.android.ble.spec

import android.os.Parcel
import android.os.Parcelable

data class BleScanResult(val mac: String, val rssiAvg : Int, val rssiStandardDeviation : Int, val rssiCount : Int) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(mac)
        out.writeInt(rssiAvg)
        out.writeInt(rssiStandardDeviation)
        out.writeInt(rssiCount)
    }

    class Creator: Parcelable.Creator<BleScanResult> {
        override fun newArray(size: Int): Array<BleScanResult?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads in the same order writeToParcel writes (one string, then three ints); changing
         * either order breaks the round trip.
         */
        override fun createFromParcel(parcel: Parcel) =
                BleScanResult(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt())
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BleScanResult> = Creator()
    }
}
