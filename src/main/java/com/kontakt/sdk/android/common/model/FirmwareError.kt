package com.kontakt.sdk.android.common.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Information about an error that occurred during firmware upgrade process.
 *
 * @param message [String] representation of this error.
 * @param timestamp when this error occurred.
 */
data class FirmwareError(
        val message: String,
        val timestamp: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Creator reads message and then timestamp, so this order must stay.
        out.apply {
            writeString(message)
            writeString(timestamp)
        }
    }

    /**
     * FirmwareUpgradeInfo's Creator also calls this directly to read an embedded error inline. It
     * relies on the same field order.
     */
    class Creator : Parcelable.Creator<FirmwareError> {
        override fun createFromParcel(parcel: Parcel): FirmwareError =
                FirmwareError(
                        message = parcel.readString(),
                        timestamp = parcel.readString()
                )
        override fun newArray(size: Int): Array<FirmwareError?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FirmwareError> = Creator()
    }
}
