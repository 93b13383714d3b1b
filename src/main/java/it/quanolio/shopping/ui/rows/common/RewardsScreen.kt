/*
 * Parcelable descriptor of the rewards list screen, opened from a given row type and reported to
 * analytics as PRIZES, the same value the category screen uses.
 */
package it.quanolio.shopping.ui.rows.common

import android.os.Parcel
import android.os.Parcelable
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.util.events.AnalyticsEvent

data class RewardsScreen(
    override val openedFrom: RowType
) : RowSeeAllScreen(
        openedFrom, analyticsScreen = AnalyticsEvent.ScreenEnum.PRIZES
    ) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the enum name is written, so CREATOR must read back exactly one string.
        dest.writeString(openedFrom.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardsScreen> = object : Parcelable.Creator<RewardsScreen> {
            override fun createFromParcel(parcel: Parcel) = RewardsScreen(
                RowType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<RewardsScreen>(size)
        }
    }
}
