/*
 * Describes a details-screen destination identified by an integer id. Parceling writes only that
 * id, and recreating reads it back.
 */
package it.quanolio.shopping.deeplink

import android.os.Parcel
import android.os.Parcelable

data class GameDetails(
    override val id: Int,
) : DetailsScreenDestination {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(this.id)
    }

    companion object CREATOR : Parcelable.Creator<GameDetails> {
        /**
         * Reads the single int written by writeToParcel, in the same order.
         */
        override fun createFromParcel(parcel: Parcel): GameDetails = GameDetails(parcel.readInt())

        override fun newArray(size: Int): Array<GameDetails?> = arrayOfNulls(size)
    }
}
