/*
 * Carries one scan's identifier, device MAC address and recent RSSI readings across Android
 * processes as a Parcelable. writeToParcel and CREATOR.createFromParcel must stay in step, because
 * both use the same order: id, address, list size, then each value.
 */
package com.kontakt.sdk.android.ble.spec

import android.os.Parcel
import android.os.Parcelable

/**
 * A simple container class that stores the last RSSI values scanned for a device.
 */
data class RssiScan(
    val scanId: Int,
    val macAddress: String,
    val lastRssiValues: MutableList<Int>,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(scanId)
        out.writeString(macAddress)
        // The size is written before the values so the reader knows how many ints to read back. An
        // empty list writes just a zero and reads back as an empty list.
        out.writeInt(lastRssiValues.size)
        lastRssiValues.forEach { out.writeInt(it) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RssiScan> {

            override fun createFromParcel(parcel: Parcel): RssiScan {
                val scanId = parcel.readInt()
                val mac = parcel.readString()
                val listSize = parcel.readInt()
                val values = mutableListOf<Int>()
                for (i in 0 until listSize) {
                    values.add(parcel.readInt())
                }
                return RssiScan(
                    scanId = scanId,
                    macAddress = mac!!,
                    lastRssiValues = values,
                )
            }

            override fun newArray(i: Int): Array<RssiScan?> {
                return arrayOfNulls(i)
            }
        }
    }

}
