/*
 * Maps one game JSON object to RowItem.Game. It uses a Gson passed in through the constructor
 * rather than injected, which decodes both the thumbnail and the rewards list.
 */
package it.quanolio.shopping.api.parser.rows.items.game

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import it.quanolio.shopping.api.model.media.Media
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.parser.rows.getNullableInt
import it.quanolio.shopping.api.parser.rows.getNullableString
import it.quanolio.shopping.api.parser.rows.getSafeString
import it.quanolio.shopping.util.replacePlaceholders
import org.koin.core.component.KoinComponent

class GameItemParser(private val gson: Gson) : KoinComponent {
    operator fun invoke(jsonObject: JsonObject): RowItem.Game {
        val id = jsonObject["id"].asInt
        // The value is read from the title key and ends up in the title field of the result,
        // despite the local name.
        val name = jsonObject.getSafeString("title")

        val thumbnail = gson.fromJson(
            jsonObject["thumbnail"],
            Media::class.java
        ) ?: Media.placeholder()

        val label = jsonObject.getSafeString("label")
        val expires = jsonObject.getSafeString("expires")
        val description = jsonObject.getSafeString("description")

        // The TypeToken keeps the List element type that erasure would drop, so each entry is
        // decoded as RowItem.Reward. Unlike the thumbnail, no fallback is applied here.
        val rewards = gson.fromJson<List<RowItem.Reward>>(
            jsonObject["rewards"],
            object : TypeToken<List<RowItem.Reward>>() {}.type
        )

        val cost = jsonObject.getNullableInt("cost")
        // replacePlaceholders runs only when the message is present, so a missing message stays
        // null.
        val cantRedeemMessage =
            jsonObject.getNullableString("cant_redeem_message")?.replacePlaceholders
        val consentHtml = jsonObject.getNullableString("consent_html")

        return RowItem.Game(
            id = id,
            thumbnail = thumbnail,
            title = name,
            label = label,
            description = description,
            expires = expires,
            rewards = rewards,
            cost = cost,
            cantRedeemMessage = cantRedeemMessage,
            consentHtml = consentHtml
        )
    }
}
