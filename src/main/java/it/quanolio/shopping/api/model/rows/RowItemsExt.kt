/*
 * Reads rules from a Reward's limits. containsLimit does a plain contains on the rule name, while
 * getLimitField parses limits as a JSON list of maps.
 */
package it.quanolio.shopping.api.model.rows

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

fun RowItem.Reward.containsLimit(limit: LimitRule) =
    limits.contains(limit.name)


/**
 * Merges every map whose rule matches, with the last duplicate key winning. Gson reads numbers as
 * Double, so {"rule":"TIME_LIMITED","days":5} gives "5.0" for "days". Any parse failure returns
 * null.
 */
fun RowItem.Reward.getLimitField(rule: LimitRule, field: String): String? {
    return try {
        object : TypeToken<List<Map<String, Any>>>() {}
            .getType()
            .let { Gson().fromJson<List<Map<String, Any>>>(limits, it) }
            .filter { it["rule"] == rule.name }
            .flatMap { it.entries }
            .associate { it.key to it.value }
            .get(field)
            ?.toString()
    } catch (ex: Exception) {
        null
    }

}
