/*
 * Describes a new-screen destination identified by a string id. The parcel holds just that id,
 * written and then read back as the single field.
 */
package it.quanolio.shopping.deeplink

import android.os.Parcel
import android.os.Parcelable

data class GameAttempt(
    val id: String,
) : NewScreenDestination {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(this.id)
    }

    companion object CREATOR : Parcelable.Creator<GameAttempt> {
        /**
         * Reads back the one string that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): GameAttempt = GameAttempt(parcel.readString()!!)

        override fun newArray(size: Int): Array<GameAttempt?> = arrayOfNulls(size)
    }
}
