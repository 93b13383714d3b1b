/*
 * Holds one reward card's data with a fixed 4:3 image ratio and makes it Parcelable by hand.
 * writeToParcel and Creator.createFromParcel must keep the same field order: id, title, subtitle,
 * imageUrl. The companion also builds sample cards for previews.
 */
package it.quanolio.shopping.ui.composables.common

import android.os.Parcel
import android.os.Parcelable

data class RowRewardCardConfig(
  override val id: Int,
  override val title: String,
  override val subtitle: String?,
  override val imageUrl: String,
) : Parcelable, RowItemCardConfig {

  // 4:3 aspect ratio
  override val imageRatio: Float = 4f / 3f

  /**
   * imageRatio is not written, because every instance sets it to 4/3 on construction.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(this.id)
    dest.writeString(this.title)
    dest.writeString(this.subtitle)
    dest.writeString(this.imageUrl)
  }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<RowRewardCardConfig> {
    /**
     * Reads the fields in write order. A null title or imageUrl throws here, while a null subtitle
     * is allowed.
     */
    override fun createFromParcel(parcel: Parcel): RowRewardCardConfig {
      return RowRewardCardConfig(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
      )
    }

    override fun newArray(size: Int): Array<RowRewardCardConfig?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * Android's Parcelable mechanism looks up this static CREATOR field to rebuild instances.
     */
    @JvmField val CREATOR: Parcelable.Creator<RowRewardCardConfig> = Creator()

    fun getTestData(
      id: Int = 1,
      title: String = "Preview title",
      subtitle: String? = "Preview subtitle",
    ): RowRewardCardConfig {
      return RowRewardCardConfig(
        id = id,
        title = title,
        subtitle = subtitle,
        imageUrl = "https://upload.wikimedia.org/wikipedia/commons/7/7d/150gizmocat.jpg",
      )
    }

    fun getTestList(): List<RowRewardCardConfig> {
      return listOf(
        getTestData(1),
        getTestData(2),
        getTestData(3),
      )
    }
  }
}
