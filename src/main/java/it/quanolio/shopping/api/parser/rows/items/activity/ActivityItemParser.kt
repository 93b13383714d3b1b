/*
 * Turns one activity JSON object into a RowItem.Activity by validating its external link first and
 * then reading each field with the shared safe getters. The Gson instance is used only to map the
 * nested thumbnail into Media.
 */
package it.quanolio.shopping.api.parser.rows.items.activity

import android.util.Patterns
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.sentry.Sentry
import it.quanolio.shopping.api.model.media.Media
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.parser.rows.getNullableInt
import it.quanolio.shopping.api.parser.rows.getNullableString
import it.quanolio.shopping.api.parser.rows.getSafeBoolean
import it.quanolio.shopping.api.parser.rows.getSafeString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActivityItemParser : KoinComponent {
    /**
     * Koin resolves this lazily on first access, so a Gson binding must be registered before the
     * first invoke.
     */
    val gson: Gson by inject()

    operator fun invoke(jsonObject: JsonObject): RowItem.Activity {
        val rawExternalLink = jsonObject.getSafeString("external_link")

        // A non-empty link that fails Android's WEB_URL pattern is reported to Sentry and replaced
        // by an empty string. An empty raw value skips the check and passes through unchanged.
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

        // JsonObject.get returns null for an absent key, so a missing id makes asInt throw and
        // fails the whole item.
        val id = jsonObject["id"].asInt
        val name = jsonObject.getSafeString("name")
        val cost = jsonObject.getNullableInt("cost")

        // Gson returns null for a missing or JSON-null thumbnail, and the item then falls back to
        // Media.placeholder().
        val thumbnail = gson.fromJson(
            jsonObject["thumbnail"],
            Media::class.java
        ) ?: Media.placeholder()

        val formattedTime = jsonObject.getSafeString("formatted_time")

        val hasSignUp = jsonObject.getSafeBoolean("has_sign_up", false)
        val place = jsonObject.getSafeString("place")
        val description = jsonObject.getSafeString("description")
        val isAlreadySignedUp = jsonObject.getSafeBoolean("is_already_signed_up", false)
        val limits = jsonObject.getNullableString("limits")

        return RowItem.Activity(
            id = id,
            name = name,
            cost = cost,
            thumbnail = thumbnail,
            date = formattedTime,
            externalLink = externalLink,
            hasSignUp = hasSignUp,
            place = place,
            description = description,
            isAlreadySignedUp = isAlreadySignedUp,
            limits = limits
        )
    }
}
