/*
 * Parcelable descriptor of a shop's posts list, keyed by shop id and name and reported to
 * analytics as SHOP_POSTS.
 */
package it.quanolio.shopping.ui.rows.common

import android.os.Parcel
import android.os.Parcelable
import it.quanolio.shopping.util.events.AnalyticsEvent

data class ShopPostsScreen(
    val shopId: Int,
    val shopName: String
) : VerticalListScreen(screen = AnalyticsEvent.ScreenEnum.SHOP_POSTS) {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(shopId)
        dest.writeString(shopName)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Parcelable needs;
     * fields are read in write order, id then name.
     */
    companion object CREATOR : Parcelable.Creator<ShopPostsScreen> {
        override fun createFromParcel(parcel: Parcel) = ShopPostsScreen(
            shopId = parcel.readInt(),
            shopName = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<ShopPostsScreen>(size)
    }
}
