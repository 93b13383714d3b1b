/*
 * Holds one gateway health reading and passes it between Android components through a Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, because a
 * Parcel is read back exactly as it was written. The property list goes into the parcel as a count
 * followed by each enum constant's name.
 */
package com.kontakt.sdk.android.ble.spec

import android.os.Parcel
import android.os.Parcelable

/**
 * Gateway health information frame
 */
@Suppress("unused")
data class GatewayInfo(
    val bleRssiMin: Int,
    val bleRssiAvg: Int,
    val bleRssiMax: Int,
    val bleInRate: Int,
    val wifiRssi: Int,
    val wifiChannel: Int,
    val gatewayProperties: List<GatewayProperties>,
    val uptime: Int,
    val noConnTime: Int
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(bleRssiMin)
            writeInt(bleRssiAvg)
            writeInt(bleRssiMax)
            writeInt(bleInRate)
            writeInt(wifiRssi)
            writeInt(wifiChannel)
            writeInt(gatewayProperties.size)
            // The constant names are written, not their masks, so the reader rebuilds each entry
            // with valueOf. A name that no constant matches makes valueOf throw
            // IllegalArgumentException.
            gatewayProperties.forEach { writeString(it.name) }
            writeInt(uptime)
            writeInt(noConnTime)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GatewayInfo> = object : Parcelable.Creator<GatewayInfo> {
            override fun createFromParcel(parcel: Parcel): GatewayInfo {
                // Fields are read in the order writeToParcel wrote them. The list size read first
                // sets how many strings are taken before uptime is read.
                return GatewayInfo(
                    bleRssiMin = parcel.readInt(),
                    bleRssiAvg = parcel.readInt(),
                    bleRssiMax = parcel.readInt(),
                    bleInRate = parcel.readInt(),
                    wifiRssi = parcel.readInt(),
                    wifiChannel = parcel.readInt(),
                    gatewayProperties = List(parcel.readInt()) { GatewayProperties.valueOf(parcel.readString()!!) },
                    uptime = parcel.readInt(),
                    noConnTime = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<GatewayInfo?> = arrayOfNulls(size)
        }
    }
}
