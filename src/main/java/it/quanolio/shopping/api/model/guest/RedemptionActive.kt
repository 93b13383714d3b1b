/*
 * Gson-mapped model of an active redemption's details. @SerializedName maps the snake_case JSON
 * keys, and unannotated fields bind by their Kotlin names.
 */
package it.quanolio.shopping.api.model.guest

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.media.Media

data class RedemptionActive(
    @SerializedName("redemption_id") val redemptionId: Int?,
    val title: String,
    val deadline: Int?,
    @SerializedName("code_text") val codeText: String?,
    @SerializedName("code_image") val codeImage: Media?,
    val destination: Destination,
    val image: Media,
    val buttonText: String,
    val successMessage: String,
    val instructions: String?,
    @SerializedName("google_wallet_jwt") val googleWalletJWT: String?,
) {
    enum class Destination {
        @SerializedName("success") SUCCESS,
        @SerializedName("confirmation") CONFIRMATION,
    }
}
