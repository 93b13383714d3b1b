/*
 * Turns one JSON object into a RowItem.Post, reading "id" strictly and every other field through
 * the getSafeString and getNullableInt helpers. The "thumbnail" object goes through the injected
 * Gson into Media, with a placeholder when it is missing. PostRowItemDeserializer calls invoke
 * with each unwrapped element.
 */
package it.quanolio.shopping.api.parser.rows.items.post

import com.google.gson.Gson
import com.google.gson.JsonObject
import it.quanolio.shopping.api.model.media.Media
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.parser.rows.getNullableInt
import it.quanolio.shopping.api.parser.rows.getSafeString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PostItemParser : KoinComponent {
    /**
     * Koin resolves this lazily on first use, so Koin must already hold a Gson before the first
     * parse.
     */
    val gson: Gson by inject()

    operator fun invoke(jsonObject: JsonObject): RowItem.Post {
        // Parse required fields
        val id = jsonObject.get("id").asInt

        // Parse optional fields with safe defaults
        val name = jsonObject.getSafeString("name")
        // Gson yields null for an absent or JSON-null thumbnail, which selects the placeholder; a
        // thumbnail of the wrong shape still throws.
        val media = gson.fromJson(jsonObject.get("thumbnail"), Media::class.java) ?: Media.placeholder()
        val label = jsonObject.getSafeString("label")
        val shopId = jsonObject.getNullableInt("shop_id")
        val expires = jsonObject.getSafeString("expires")
        val pricingPrimary = jsonObject.getSafeString("pricing_primary")
        val pricingSecondary = jsonObject.getSafeString("pricing_secondary")
        val author = jsonObject.getSafeString("author")
        val parameters = jsonObject.getSafeString("parameters")
        val updatedAt = jsonObject.getSafeString("updated_at", "")

        return RowItem.Post(
            id = id,
            name = name,
            thumbnail = media,
            label = label,
            shopId = shopId,
            pricingPrimary = pricingPrimary,
            pricingSecondary = pricingSecondary,
            expires = expires,
            author = author,
            parameters = parameters,
            updatedAt = updatedAt
        )
    }
}
