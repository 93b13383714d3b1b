/*
 * Holds a description and rewards read with Gson, where the JSON key "prizes" fills items.
 */
package it.quanolio.shopping.ui.rows.types.rewards.list.model

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.rows.RowItem

data class RewardsListResponse(
    val description: String,
    @SerializedName("prizes") val items: List<RowItem.Reward>,
)
