/*
 * Turns one JSON object into a RowItem.Reward, reading "id" and "cost" strictly and the rest
 * through safe accessors with defaults. Categories are decoded as a string list through the
 * injected Gson and the precomputed list type. The thumbnail is decoded into Media, falling back
 * to a placeholder. RewardRowItemDeserializer calls invoke with each unwrapped element.
 */
package it.quanolio.shopping.api.parser.rows.items.reward

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import it.quanolio.shopping.api.model.media.Media
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.parser.rows.getSafeBoolean
import it.quanolio.shopping.api.parser.rows.getSafeString
import it.quanolio.shopping.util.replacePlaceholders
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.reflect.Type

class RewardItemParser : KoinComponent {
    val gson: Gson by inject()
    /**
     * Built once per parser so that the generic List<String> survives type erasure when passed to
     * fromJson.
     */
    private val categoriesListType: Type = object : TypeToken<List<String>>() {}.type

    operator fun invoke(jsonObject: JsonObject): RowItem.Reward {
        // Parse required fields
        val id = jsonObject.get("id").asInt

        // Parse categories list with safe default
        val categories = try {
            // An absent or JSON-null "categories" makes fromJson return null, so the !! throws.
            // That case, or a value that is not a list, such as a plain number, lands in the catch
            // and yields an empty list.
            gson.fromJson<List<String>>(jsonObject.get("categories"), categoriesListType)!!
        } catch (e: Exception) {
            emptyList<String>()
        }

        // Parse optional fields with safe defaults
        val exclusive = jsonObject.getSafeBoolean("exclusive", false)
        val name = jsonObject.getSafeString("name")
        // An absent or JSON-null thumbnail makes fromJson return null and picks the placeholder.
        val media = gson.fromJson(jsonObject.get("thumbnail"), Media::class.java) ?: Media.placeholder()
        // Only info, error_message, confirmation_title and confirmation_message pass through
        // replacePlaceholders. The other strings are kept as read.
        val info = jsonObject.getSafeString("info").replacePlaceholders
        // Unlike the optional fields, "cost" has no default. If it is missing, get returns null
        // and asInt throws, failing the whole item.
        val cost = jsonObject.get("cost").asInt
        val unavailable = jsonObject.getSafeString("unavailable")
        val description = jsonObject.getSafeString("description")
        val redeemType = jsonObject.getSafeString("redeem_type")
        val limits = jsonObject.getSafeString("limits")
        val userCanRedeem = jsonObject.getSafeBoolean("user_can_redeem", false)
        val warning = jsonObject.getSafeString("warning")
        val errorMessage = jsonObject.getSafeString("error_message").replacePlaceholders
        val helpText = jsonObject.getSafeString("help_text")
        val confirmationTitle = jsonObject.getSafeString("confirmation_title").replacePlaceholders
        val confirmationMessage = jsonObject.getSafeString("confirmation_message").replacePlaceholders

        return RowItem.Reward(
            id = id,
            categories = categories,
            isExclusive = exclusive,
            name = name,
            cost = cost,
            info = info,
            thumbnail = media,
            unavailable = unavailable,
            description = description,
            redeemType = redeemType,
            limits = limits,
            userCanRedeem = userCanRedeem,
            warning = warning,
            errorMessage = errorMessage,
            helpText = helpText,
            confirmationTitle = confirmationTitle,
            confirmationMessage = confirmationMessage
        )
    }
}
