package com.kontakt.sdk.android.common.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents information about the firmware upgrade state of a device.
 *
 * @param onDemand whether the upgrade is performed on demand
 * @param lastError describes last error that occurred when trying to perform firmware upgrade
 * @param nextAvailableVersion next available firmware version
 * @param scheduledVersion firmware version scheduled for installation
 */
data class FirmwareUpgradeInfo(
        val onDemand: Boolean,
        val lastError: FirmwareError?,
        val nextAvailableVersion: String?,
        val scheduledVersion: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The Boolean is stored as 1 or 0. Any nonzero value reads back as true.
            writeInt(if (onDemand) 1 else 0)

            // The presence flag lets a null lastError round-trip. Its fields follow inline, before
            // the version strings.
            if (lastError == null) {
                writeInt(0)
            } else {
                writeInt(1)
                lastError.writeToParcel(this, flags)
            }

            // writeString accepts null, so these nullable versions need no flag.
            writeString(nextAvailableVersion)
            writeString(scheduledVersion)
        }
    }

    class Creator : Parcelable.Creator<FirmwareUpgradeInfo> {
        override fun createFromParcel(parcel: Parcel): FirmwareUpgradeInfo {
            // Reads mirror the write order: onDemand, the error flag, the optional error, then
            // both version strings.
            val onDemand = parcel.readInt() != 0
            val hasLastError = parcel.readInt() != 0
            val lastError = if (hasLastError) FirmwareError.CREATOR.createFromParcel(parcel) else null

            return FirmwareUpgradeInfo(
                    onDemand = onDemand,
                    lastError = lastError,
                    nextAvailableVersion = parcel.readString(),
                    scheduledVersion = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FirmwareUpgradeInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FirmwareUpgradeInfo> = Creator()
    }
}
