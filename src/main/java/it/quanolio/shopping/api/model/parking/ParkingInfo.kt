/*
 * Describes parking in one of two optional shapes: an active session with preformatted time and
 * price strings, or an inactive one holding only a license plate.
 */
package it.quanolio.shopping.api.model.parking

import com.google.gson.annotations.SerializedName

data class ParkingInfo(
    val active: Active? = null,
    val inactive: Inactive? = null
) {
    /**
     * False only when both shapes are null.
     */
    val hasData
        get() = active != null || inactive != null

    data class Active(
        @SerializedName("time_left") val timeLeft: String,
        @SerializedName("time_left_subtitle") val timeLeftSubtitle: String,
        val price: String,
        @SerializedName("price_subtitle") val priceSubtitle: String,
        @SerializedName("payment_info") val paymentInfo: String
    )

    data class Inactive(
        @SerializedName("license_plate") val licensePlate: String
    )
}
