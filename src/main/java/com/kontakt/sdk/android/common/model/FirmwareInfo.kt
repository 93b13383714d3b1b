/*
 * Makes firmware info Parcelable: the writer emits a presence flag, the nested upgrade info when
 * present, then name and version, and Creator reads the same sequence back, so both sides must
 * change together.
 */
package com.kontakt.sdk.android.common.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents firmware info of a device.
 *
 * @property firmwareVersion currently present firmware version
 * @property firmwareName currently present firmware name
 * @property upgrade represents status of upgrade process
 */
data class FirmwareInfo(
        val upgrade: FirmwareUpgradeInfo?,
        val firmwareName: String,
        val firmwareVersion: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The 0/1 flag lets the reader decide whether to parse a nested upgrade; null writes
            // only the 0.
            if (upgrade == null) {
                writeInt(0)
            } else {
                writeInt(1)
                upgrade.writeToParcel(this, flags)
            }

            writeString(firmwareName)
            writeString(firmwareVersion)
        }
    }

    class Creator : Parcelable.Creator<FirmwareInfo> {
        override fun createFromParcel(parcel: Parcel): FirmwareInfo {
            val hasFirmwareUpgrade = parcel.readInt() != 0
            val upgrade = if (hasFirmwareUpgrade) FirmwareUpgradeInfo.CREATOR.createFromParcel(parcel) else null

            // Named arguments evaluate in written order, so name is read before version, matching
            // the write order after the upgrade block.
            return FirmwareInfo(
                    firmwareName = parcel.readString(),
                    firmwareVersion = parcel.readString(),
                    upgrade = upgrade
            )
        }

        override fun newArray(size: Int): Array<FirmwareInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FirmwareInfo> = Creator()
    }
}
