/*
 * Gson model of one action the user can take, with its title, points, icon, trigger type and
 * completion flag, plus optional progress toward a goal, demographic field, information text,
 * reward and quick access entry. The outcome text arrives raw and is exposed only through a
 * computed getter.
 */
package it.quanolio.shopping.ui.home.check_in.actions

import com.google.gson.annotations.SerializedName

import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.replacePlaceholders

data class ActionTrigger(
    @SerializedName("title") val title: String,
    @SerializedName("points") val value: Int?,
    @SerializedName("icon") val icon: ActionIcon,
    @SerializedName("trigger_type") val type: TriggerType,
    @SerializedName("completed") val completed: Boolean,
    @SerializedName("outcome_text") private val _outcomeText: String,
    @SerializedName("progress") val progress: Int? = null,
    @SerializedName("goal") val goal: Int? = null,
    @SerializedName("field") val demographicField: DynamicField? = null,
    @SerializedName("information") val information: String? = null,
    @SerializedName("prize") val reward: RowItem.Reward? = null,
    @SerializedName("quick_access") val quickAccess: QuickAccess? = null,
) {

    // Placeholders are resolved on every read
    val outcomeText: String
        get() = _outcomeText.replacePlaceholders

    /**
     * Nested object under the quick_access key. With no SerializedName, its keys match the field
     * names title and enabled under Gson's default naming.
     */
    data class QuickAccess(
        val title: String,
        val enabled: Boolean,
    )
}
