package it.quanolio.shopping.ui.rows.types.rewards.list.model

import json.JsonKey
import it.quanolio.shopping.api.model.rows.RowItem

data class RewardsListResponse(
    val description: String,
    @JsonKey("prizes") val items: List<RowItem.Reward>,
)
