/*
 * Pairs an optional custom request with a unique id and parcels both as two strings, in that
 * order.
 */
package com.kontakt.sdk.android.common.model

import android.os.Parcel
import android.os.Parcelable

data class PendingConfigInfo(
    val customRequest: String?,
    val uniqueId: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(customRequest)
        out.writeString(uniqueId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingConfigInfo> = object : Parcelable.Creator<PendingConfigInfo> {
            override fun createFromParcel(source: Parcel): PendingConfigInfo {
                // customRequest may come back null. uniqueId is asserted with !!, so a null string
                // at that position throws a NullPointerException.
                return PendingConfigInfo(source.readString(), source.readString()!!)
            }

            override fun newArray(size: Int): Array<PendingConfigInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
