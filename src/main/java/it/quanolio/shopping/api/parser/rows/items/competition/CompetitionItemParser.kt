/*
 * Maps one competition JSON object to RowItem.Competition the same way the activity parser does.
 * The external link is checked against WEB_URL, the thumbnail falls back to a placeholder, and the
 * remaining fields come from the safe getters.
 */
package it.quanolio.shopping.api.parser.rows.items.competition

import android.util.Patterns
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.sentry.Sentry
import it.quanolio.shopping.api.model.media.Media
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.parser.rows.getSafeBoolean
import it.quanolio.shopping.api.parser.rows.getSafeString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CompetitionItemParser : KoinComponent {
    val gson: Gson by inject()

    operator fun invoke(jsonObject: JsonObject): RowItem.Competition {
        val rawExternalLink = jsonObject.getSafeString("external_link")

        // Invalid non-empty links are reported to Sentry and blanked to an empty string, while
        // empty links pass through unchanged.
        val externalLink = if (rawExternalLink.isNotEmpty() && !Patterns.WEB_URL.matcher(
                rawExternalLink
            ).matches()
        ) {
            // Catch invalid url and send to sentry
            Sentry.captureMessage("string: $rawExternalLink is not a valid url")
            ""
        } else {
            rawExternalLink
        }

        val id = jsonObject["id"].asInt
        val name = jsonObject.getSafeString("name")
        val description = jsonObject.getSafeString("description")

        val thumbnail = gson.fromJson(
            jsonObject["thumbnail"],
            Media::class.java
        ) ?: Media.placeholder()

        // Unlike activities, cost is required here: get returns null for an absent key, so asInt
        // throws and the item fails to parse, just as with id.
        val cost = jsonObject["cost"].asInt
        val expires = jsonObject.getSafeString("expires")
        val hasParticipated = jsonObject.getSafeBoolean("has_participated", false)

        return RowItem.Competition(
            id = id,
            name = name,
            description = description,
            thumbnail = thumbnail,
            cost = cost,
            expires = expires,
            hasParticipated = hasParticipated,
            externalLink = externalLink
        )
    }
}
