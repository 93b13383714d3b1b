/*
 * Marks the absence of a pending destination. It is a singleton, so recreating it from a parcel
 * always yields the same object.
 */
package it.quanolio.shopping.deeplink

import android.os.Parcel
import android.os.Parcelable

object NoDestination : DeeplinkDestination {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Writes one int so the parcel carries data; createFromParcel reads it and discards it to
        // keep positions matched.
        dest.writeInt(1)
    }

    @JvmField val CREATOR = object : Parcelable.Creator<NoDestination> {
        override fun createFromParcel(parcel: Parcel) : NoDestination {
            parcel.readInt()
            return NoDestination
        }

        override fun newArray(size: Int): Array<NoDestination?> = arrayOfNulls(size)
    }

}
