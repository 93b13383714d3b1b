/*
 * Describes one slide as a string resource id plus either an image or an animation resource, and
 * makes it Parcelable. Slide writes its text id, then passes the media to writeParcelable, which
 * records the concrete Media subclass so readParcelable can find that subclass's own CREATOR.
 */
package it.quanolio.shopping.ui.slide

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes

data class Slide(
	@param:StringRes
	val textRes: Int,
	val media: Media
) : Parcelable {
	/**
	 * Write order must match createFromParcel: the int first, then the media.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(textRes)
		parcel.writeParcelable(media, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	sealed class Media : Parcelable {
		data class Image(
			@param:DrawableRes
			val imageRes: Int
		) : Media() {
			override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeInt(imageRes)
			}

			override fun describeContents(): Int {
				return 0
			}

			companion object {
				@JvmField
				val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
					override fun createFromParcel(parcel: Parcel): Image {
						return Image(parcel.readInt())
					}

					override fun newArray(size: Int): Array<Image?> {
						return arrayOfNulls(size)
					}
				}
			}
		}

		data class Animation(
			@param:RawRes
			val animationRes: Int
		) : Media() {
			override fun writeToParcel(parcel: Parcel, flags: Int) {
				parcel.writeInt(animationRes)
			}

			override fun describeContents(): Int {
				return 0
			}

			companion object {
				@JvmField
				val CREATOR: Parcelable.Creator<Animation> = object : Parcelable.Creator<Animation> {
					override fun createFromParcel(parcel: Parcel): Animation {
						return Animation(parcel.readInt())
					}

					override fun newArray(size: Int): Array<Animation?> {
						return arrayOfNulls(size)
					}
				}
			}
		}
	}

	/**
	 * Naming the companion CREATOR makes Kotlin emit the static CREATOR field Android requires.
	 */
	companion object CREATOR : Parcelable.Creator<Slide> {
		override fun createFromParcel(parcel: Parcel): Slide {
			// The !! throws NullPointerException if the parcel yields null media.
			return Slide(
				parcel.readInt(),
				parcel.readParcelable<Media>(Slide::class.java.classLoader)!!
			)
		}

		override fun newArray(size: Int): Array<Slide?> {
			return arrayOfNulls(size)
		}
	}
}
