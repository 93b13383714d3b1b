/*
 * Guest profile parsed by Gson from snake_case JSON keys. The actions, redemptions and vouchers
 * lists are nullable, so readers must treat a missing list separately from an empty one. The
 * balance field is stored as sent and is not derived from these lists.
 */
package it.quanolio.shopping.api.model.guest

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.consent.ConsentDialogInfo

data class Guest(
    val id: Int,
    val email: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("allow_third_party_data") val allowThirdPartyData: Boolean,
    val balance: Int,
    val tier: Tier?,
    val actions: List<Action>?,
    val redemptions: List<Redemption>?,
    val vouchers: List<Voucher>?,
    @SerializedName("profile_image_url") val profileImageUrl: String?,
    @SerializedName("upgrade_dialog") val upgradeDialog: ConsentDialogInfo?,
    @SerializedName("shadow_profile") val shadowProfile: Boolean
)
