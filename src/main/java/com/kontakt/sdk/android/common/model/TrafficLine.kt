/*
 * Holds a line's two endpoints as four integer coordinates. It converts them to and from a Parcel,
 * an eight-character hex string and a four-byte array.
 */
package com.kontakt.sdk.android.common.model

import android.os.Parcel
import android.os.Parcelable

data class TrafficLine(val x1: Int, val y1: Int, val x2: Int, val y2: Int): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrafficLine> = object : Parcelable.Creator<TrafficLine> {
            override fun createFromParcel(`in`: Parcel) = TrafficLine(`in`.readInt(), `in`.readInt(), `in`.readInt(), `in`.readInt())
            override fun newArray(size: Int): Array<TrafficLine?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun fromHexString(hex: String): TrafficLine {
            // Each coordinate takes two hex digits, so "0A1B2C3D" gives x1=10, y1=27, x2=44,
            // y2=61. Strings shorter than eight characters throw from substring.
            val x1 = hex.substring(0, 2).toInt(16)
            val y1 = hex.substring(2, 4).toInt(16)
            val x2 = hex.substring(4, 6).toInt(16)
            val y2 = hex.substring(6, 8).toInt(16)

            return TrafficLine(x1, y1, x2, y2)
        }

        @JvmStatic
        fun fromBytes(bs: ByteArray): TrafficLine {
            // Bytes are signed, so 0xC8 becomes -56 here, while fromHexString reads "C8" as 200.
            return TrafficLine(bs[0].toInt(), bs[1].toInt(), bs[2].toInt(), bs[3].toInt())
        }
    }

    fun toHexString(): String {
        // Two uppercase hex digits per coordinate, so values from 0 to 255 round-trip with
        // fromHexString.
        return "%02X".format(x1) + "%02X".format(y1) + "%02X".format(x2) + "%02X".format(y2)
    }

    fun toByteArray(): ByteArray {
        // toByte keeps only the low eight bits, so 200 is stored as the byte -56.
        return byteArrayOf(x1.toByte(), y1.toByte(), x2.toByte(), y2.toByte())
    }


    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(x1)
        out.writeInt(y1)
        out.writeInt(x2)
        out.writeInt(y2)
    }
}
