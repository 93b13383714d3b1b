/*
 * Holds what the redemption confirmation screen displays and lets it travel between Android
 * components as a Parcelable. fromRedemption builds it from an active redemption. writeToParcel
 * and Creator.createFromParcel must keep the same field order and encoding, so change both
 * together. Nullable Int and Float fields are written as a 0/1 presence flag followed by the
 * value. Nullable strings go straight through writeString.
 */
package it.quanolio.shopping.ui.redemption

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import it.quanolio.shopping.api.model.guest.RedemptionActive
import it.quanolio.shopping.api.model.media.getMobileOrFallback

@StabilityInferred(parameters = 0)
data class RedemptionConfirmationConfig(
        val redemptionId: Int?,
        val title: String,
        val imageUrl: String,
        val imageRatio: Float,
        val successMessage: String,
        val buttonText: String,
        val timer: Int? = null,
        val code: String? = null,
        val codeImageUrl: String? = null,
        val codeImageRatio: Float? = null,
        val instructions: String? = null,
        val googleWalletJWT: String? = null,
) : Parcelable {
	companion object {
		@JvmField
		val CREATOR = Creator()

		/**
		 * Image ratios are width divided by height in float arithmetic, so 1200x800 gives 1.5. The
		 * code image URL and ratio stay null when the redemption has no code image.
		 */
		fun fromRedemption(redemption: RedemptionActive): RedemptionConfirmationConfig =
				RedemptionConfirmationConfig(
						redemptionId = redemption.redemptionId,
						title = redemption.title,
						imageUrl = redemption.image.urls.getMobileOrFallback(),
						imageRatio = redemption.image.run { width.toFloat() / height },
						successMessage = redemption.successMessage,
						timer = redemption.deadline,
						code = redemption.codeText,
						codeImageUrl = redemption.codeImage?.urls?.mobile,
						codeImageRatio = redemption.codeImage?.run { width.toFloat() / height },
						buttonText = redemption.buttonText,
						instructions = redemption.instructions,
						googleWalletJWT = redemption.googleWalletJWT
				)

	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.run {
			// A flag of 0 means null. A flag of 1 means an Int follows.
			if (redemptionId == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(redemptionId)
			}
			// A Parcel carries no field names, so the reads must follow this exact order. The four
			// non-null strings are read back with !!.
			writeString(title)
			writeString(imageUrl)
			writeFloat(imageRatio)
			writeString(successMessage)
			writeString(buttonText)
			if (timer == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(timer)
			}
			writeString(code)
			writeString(codeImageUrl)
			if (codeImageRatio == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeFloat(codeImageRatio)
			}
			writeString(instructions)
			writeString(googleWalletJWT)
		}
	}

	class Creator : Parcelable.Creator<RedemptionConfirmationConfig> {
		override fun createFromParcel(parcel: Parcel): RedemptionConfirmationConfig =
				with(parcel) {
					// In each conditional, the flag is read first and the value is read only when
					// the flag is nonzero.
					RedemptionConfirmationConfig(
							redemptionId = if (readInt() == 0) null else readInt(),
							title = readString()!!,
							imageUrl = readString()!!,
							imageRatio = readFloat(),
							successMessage = readString()!!,
							buttonText = readString()!!,
							timer = if (readInt() == 0) null else readInt(),
							code = readString(),
							codeImageUrl = readString(),
							codeImageRatio = if (readInt() == 0) null else readFloat(),
							instructions = readString(),
							googleWalletJWT = readString(),
					)
				}

		override fun newArray(size: Int): Array<RedemptionConfirmationConfig?> =
				Array(size) { null }
	}
}
