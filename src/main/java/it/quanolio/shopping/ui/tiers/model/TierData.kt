/*
 * Holds one tier as read by Gson. The public description replaces placeholders in the raw
 * serialized field each time it is read.
 */
package it.quanolio.shopping.ui.tiers.model

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.util.replacePlaceholders

data class TierData(
    val id: Int,
    val name: String,
    val icon: String,
    @SerializedName("description") private val _description: String,
    @SerializedName("action_triggers") val actionTriggers: List<ActionTrigger>
) {
    val description: String
    get() = _description.replacePlaceholders
}
