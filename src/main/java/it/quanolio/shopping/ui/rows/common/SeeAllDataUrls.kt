/*
 * Holds the data URL, and an optional extra one, for a see-all list so both can travel inside a
 * Parcel.
 */
package it.quanolio.shopping.ui.rows.common

import android.os.Parcel
import android.os.Parcelable

data class SeeAllDataUrls(
    val dataUrl: String,
    val extraDataUrl: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dataUrl)
        // Written even when left at its default, so the reader can always read two strings in this
        // order.
        dest.writeString(extraDataUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeeAllDataUrls> = object : Parcelable.Creator<SeeAllDataUrls> {
            override fun createFromParcel(parcel: Parcel) = SeeAllDataUrls(
                dataUrl = parcel.readString()!!,
                extraDataUrl = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<SeeAllDataUrls>(size)
        }
    }
}
