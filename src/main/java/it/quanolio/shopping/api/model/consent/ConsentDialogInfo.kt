/*
 * Models a consent dialog parsed from JSON by Gson, with SerializedName mapping the snake_case
 * keys, and passed between Android components as a Parcelable. Each Toggle has an editable on/off
 * state and an optional ToggleType, and callers read toggles through a filtered property that
 * hides entries whose type is null.
 */
package it.quanolio.shopping.api.model.consent

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
@Suppress("UNUSED")
data class ConsentDialogInfo(
    val title: String,
    val text: String,
    @SerializedName("accept_button")
    val acceptButton: String,
    @SerializedName("cancel_button")
    val cancelButton: String,
    @SerializedName("toggles")
    private val _toggles: List<Toggle>,
    @SerializedName("url_buttons")
    val urlButtons: List<URLButton>
) : Parcelable {
    @Parcelize
    @Suppress("UNUSED")
    data class URLButton(
        val text: String,
        val url: String,
        val external: Boolean
    ) : Parcelable

    @Parcelize
    data class Toggle(
        val text: String,
        @SerializedName("turned_on")
        var turnedOn: Boolean,
        val type: ToggleType?
    ) : Parcelable {
        @Suppress("UNUSED")
        enum class ToggleType : Parcelable {
            REQUIRED,
            NEWSLETTER,
            DATA_SHARING,
            PROFILING,
            ACCEPT_ALL;

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The constant is stored by name so createFromParcel can rebuild it with valueOf,
                // which means renaming a constant breaks reading parcels written under the old
                // name.
                dest.writeString(name)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<ToggleType> =
                    object : Parcelable.Creator<ToggleType> {
                        override fun createFromParcel(parcel: Parcel): ToggleType {
                            // Throws if the string is null or names no constant.
                            return valueOf(parcel.readString()!!)
                        }

                        override fun newArray(size: Int): Array<ToggleType?> {
                            return arrayOfNulls(size)
                        }
                    }
            }
        }
    }

    // Toggles without a known type are left out.
    val toggles: List<Toggle>
        get() = _toggles.filter { it.type != null }
}
