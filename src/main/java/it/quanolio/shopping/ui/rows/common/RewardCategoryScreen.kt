/*
 * Parcelable descriptor of a rewards category list screen; it carries only the row type it was
 * opened from, while its analytics screen is fixed to PRIZES.
 */
package it.quanolio.shopping.ui.rows.common

import android.os.Parcel
import android.os.Parcelable
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.util.events.AnalyticsEvent

data class RewardCategoryScreen(
    override val openedFrom: RowType
) : RowSeeAllScreen(
        openedFrom, analyticsScreen = AnalyticsEvent.ScreenEnum.PRIZES
    ) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(openedFrom.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardCategoryScreen> = object : Parcelable.Creator<RewardCategoryScreen> {
            // Rebuilds from the enum name written above; a missing string throws on !!, and an
            // unknown name makes valueOf throw.
            override fun createFromParcel(parcel: Parcel) = RewardCategoryScreen(
                RowType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<RewardCategoryScreen>(size)
        }
    }
}
