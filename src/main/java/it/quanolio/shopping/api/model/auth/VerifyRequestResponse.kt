package it.quanolio.shopping.api.model.auth

import com.google.gson.annotations.SerializedName

/**
 * sentTo is non-null and is tagged with SerializedName carrying the name "sent_to".
 */
data class VerifyRequestResponse(
    val code: Int,
    val status: String,
    @SerializedName("sent_to") val sentTo: String
)
