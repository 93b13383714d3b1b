/*
 * Turns a notification deeplink string or a Uri into a DeepLink. The string overload puts the text
 * into the query of a fixed URL and hands it to the Uri overload. That overload collects the query
 * parameters into a map and lets parseDeeplink pick the first one that yields a destination. A
 * null result or any exception ends in NoDestination, with the raw query kept.
 */
package it.quanolio.shopping.deeplink

import android.net.Uri

import it.quanolio.shopping.domain.common.usecase.error.ILogNonFataUseCase

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class DecodeDeeplinkUriUseCase(
    private val logNonFatal: ILogNonFataUseCase
) : IDecodeDeeplinkUriUseCase {

    override fun invoke(notificationDeeplink: String): DeepLink {
        // The host only serves as a base so the query string can be parsed
        val uri = Uri.parse("https://notification.app.example?$notificationDeeplink")
        return invoke(uri)
    }

    override fun invoke(deepLinkUri: Uri): DeepLink {
        return try {
            // Each name appears once, and getQueryParameter gives its first value, so a later
            // duplicate is ignored; a key with no value maps to an empty string.
            val query = deepLinkUri.queryParameterNames
                .fold(emptyMap<String, String>()) { acc, key ->
                    acc + (key to (deepLinkUri.getQueryParameter(key).orEmpty()))
                }
            // The !! throws when no parameter matched, sending that case into the catch as well;
            // for example, screen=foo gives NoDestination.
            parseDeeplink(query, deepLinkUri.query.orEmpty())!!
        } catch (e: Throwable) {
            // A Uri without a query also gives NoDestination, but nothing is logged for it.
            if (deepLinkUri.query != null) {
                logNonFatal.invoke("failed deeplink parsing: $deepLinkUri")
            }
            DeepLink(destination = NoDestination, raw = deepLinkUri.query.orEmpty())
        }
    }

    private fun parseDeeplink(map: Map<String, String>, rawUri: String): DeepLink? {
        // Entries are tried in the order their names appear in the query. For example,
        // shop_id=abc&screen=map skips the non-numeric shop_id and returns Map. attempt_id is the
        // one key whose value is kept as text.
        val destination: DeeplinkDestination? = map.entries.firstNotNullOfOrNull { (key, value) ->
            when (key) {
                "screen" -> when (value) {
                    "home" -> BottomNavDestination.Home
                    "shops" -> BottomNavDestination.Shops
                    "map" -> BottomNavDestination.Map
                    "rewards" -> BottomNavDestination.Rewards
                    "more" -> BottomNavDestination.More

                    "wallet" -> Wallet
                    "receipts" -> Receipts
                    "parking" -> Parking
                    "visit_us" -> VisitUs
                    else -> null
                }

                "shop_id" -> toDestinationOrNull(value) { ShopDetails(it) }
                "activity_id" -> toDestinationOrNull(value) { ActivityDetails(it) }
                "post_id" -> toDestinationOrNull(value) { PostDetails(it) }
                "reward_id" -> toDestinationOrNull(value) { RewardDetails(it) }
                "game_id" -> toDestinationOrNull(value) { GameDetails(it) }
                "attempt_id" -> GameAttempt(value)
                "competition_id" -> toDestinationOrNull(value) { CompetitionDetails(it) }

                else -> null
            }
        }

        return if (destination != null) {
            DeepLink(
                destination = destination,
                mallId = map["mall"]?.toIntOrNull(),
                raw = rawUri
            )
        } else {
            null
        }
    }

    /**
     * Values that are not numeric or do not fit an Int, such as 99999999999, give null.
     */
    private fun <T : DetailsScreenDestination> toDestinationOrNull(
        s: String,
        create: (Int) -> T
    ): T? = s.toIntOrNull()?.let { create(it) }
}
