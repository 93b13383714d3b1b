/*
 * Request body whose guestId Gson writes under the JSON key guest_id.
 */
package it.quanolio.shopping.api.model

import com.google.gson.annotations.SerializedName

data class Endpoint(
    @field:SerializedName("guest_id") val guestId: Int,
    val token: String,
    val platform: String = "GCM"
)
