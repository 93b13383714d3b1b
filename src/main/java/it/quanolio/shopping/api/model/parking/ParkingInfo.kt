package it.quanolio.shopping.api.model.parking

import json.JsonKey

data class ParkingInfo(
    val active: Active? = null,
    val inactive: Inactive? = null
) {
    /**
     * True if either part is present. With both left at the default null it is false, and nothing
     * forbids both being set.
     */
    val hasData
        get() = active != null || inactive != null

    data class Active(
        @JsonKey("time_left") val timeLeft: String,
        @JsonKey("time_left_subtitle") val timeLeftSubtitle: String,
        val price: String,
        @JsonKey("price_subtitle") val priceSubtitle: String,
        @JsonKey("payment_info") val paymentInfo: String
    )

    data class Inactive(
        @JsonKey("license_plate") val licensePlate: String
    )
}
