/*
 * Gson-mapped voucher model whose computed properties turn raw fields into display values. The
 * icon string picks a drawable resource, the confirmation texts pass through replacePlaceholders
 * on each read, and the string id is converted to an Int.
 */
package it.quanolio.shopping.api.model.guest

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.media.Media
import it.quanolio.shopping.util.replacePlaceholders

data class Voucher(
    val id: String,
    val name: String,
    val description: String,
    @SerializedName("voucher_type") val type: String,
    val icon: String,
    val image: Media,
    val time: String?,
    val location: String?,
    val expires: String?,
    val warning: String?,
    @SerializedName("confirmation_title") private val _confirmationTitle: String,
    @SerializedName("confirmation_message") private val _confirmationMessage: String,
) {
    /**
     * Matching is case-sensitive, so "gift" falls to the else branch.
     */
    val iconDrawable: Int get() {
        return when (icon) {
            "GIFT" -> R.drawable.ic_outline_card_giftcard_24
            "REWARD" -> R.drawable.ic_outline_volunteer_activism_24
            "EVENT" -> R.drawable.ic_outline_local_activity_24
            // Unknown icons fall back to the same drawable as REWARD
            else -> R.drawable.ic_outline_volunteer_activism_24
        }
    }

    /**
     * These are computed on every access and not stored, so the private raw fields remain the
     * source.
     */
    val confirmationMessage get() = _confirmationMessage.replacePlaceholders
    val confirmationTitle get() = _confirmationTitle.replacePlaceholders

    /**
     * This is recomputed from id on every access via toVoucherRowId.
     */
    val idAsInt: Int get() = id.toVoucherRowId()
}
