package it.quanolio.shopping.ui.home.check_in.actions

import F1.c_2

import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.replacePlaceholders

/**
 * The tags differ from some property names: value is tagged "points" and reward is tagged "prize".
 * Every field after outcome text defaults to null when absent.
 */
data class ActionTrigger(
    @c_2("title") val title: String,
    @c_2("points") val value: Int?,
    @c_2("icon") val icon: ActionIcon,
    @c_2("trigger_type") val type: TriggerType,
    @c_2("completed") val completed: Boolean,
    @c_2("outcome_text") private val _outcomeText: String,
    @c_2("progress") val progress: Int? = null,
    @c_2("goal") val goal: Int? = null,
    @c_2("field") val demographicField: DynamicField? = null,
    @c_2("information") val information: String? = null,
    @c_2("prize") val reward: RowItem.Reward? = null,
    @c_2("quick_access") val quickAccess: QuickAccess? = null,
) {

    // Placeholders are resolved on every read
    val outcomeText: String
        get() = _outcomeText.replacePlaceholders

    data class QuickAccess(
        val title: String,
        val enabled: Boolean,
    )
}
