/*
 * Turns one row JSON object into a Row model. RowsParser first reads row_type, then the shared
 * header fields, then either one "item" or an "items" array, and it picks an injected item parser
 * for each row type. The top-level helpers read optional fields with defaults and wrap item
 * parsing so that a failing item becomes RowItem.Unknown. Errors inside an item stay inside its
 * row, while errors in the row structure turn the whole row into Row.Unknown.
 */
package it.quanolio.shopping.api.parser.rows

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import com.google.gson.Gson
import com.google.gson.JsonObject

import it.quanolio.shopping.api.model.guest.toVoucherRowId
import it.quanolio.shopping.api.model.media.Media
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.api.parser.rows.items.activity.ActivityItemParser
import it.quanolio.shopping.api.parser.rows.items.competition.CompetitionItemParser
import it.quanolio.shopping.api.parser.rows.items.game.GameItemParser
import it.quanolio.shopping.api.parser.rows.items.post.PostItemParser
import it.quanolio.shopping.api.parser.rows.items.reward.RewardItemParser
import timber.log.Timber

// Any failure while parsing is logged and turned into RowItem.Unknown.
fun JsonObject.parseRowItemSafe(parsingMethod: (it: JsonObject) -> RowItem?): RowItem? {
    // A null result from parsingMethod is passed through unchanged; callers map it to
    // RowItem.Unknown with the elvis operator.
    return try {
        parsingMethod(this)
    } catch (ex: Throwable) {
        Timber.e(ex)
        RowItem.Unknown
    }
}

fun JsonObject.getSafeString(field: String, defaultValue: String = ""): String {
    // A missing key and a JSON null both give defaultValue; a number or boolean primitive comes
    // back in string form, so 5 gives "5".
    return get(field).let { if (it == null || it.isJsonNull) defaultValue else it.asString }
}

fun JsonObject.getNullableString(field: String): String? {
    return get(field).let { if (it == null || it.isJsonNull) null else it.asString }
}

fun JsonObject.getNullableInt(field: String): Int? {
    // asInt also parses string primitives, so "7" gives 7, while a non-numeric string throws
    // NumberFormatException.
    return get(field).let { if (it == null || it.isJsonNull) null else it.asInt }
}

fun JsonObject.getSafeBoolean(field: String, fallback: Boolean): Boolean {
    // A string primitive counts as true only when it equals "true", ignoring case; any other
    // string gives false.
    return get(field).let { if (it == null || it.isJsonNull) fallback else it.asBoolean }
}

/**
 * The item parsers and Gson are resolved lazily from Koin on first use, so bindings for all of
 * them, including a Gson instance, must be loaded before the first row is parsed.
 */
class RowsParser : KoinComponent {
    private val parsePost: PostItemParser by inject()
    private val parseReward: RewardItemParser by inject()
    private val parseCompetition: CompetitionItemParser by inject()
    private val parseActivity: ActivityItemParser by inject()
    private val parseGame: GameItemParser by inject()

    private val gson: Gson by inject()

    /**
     * Any exception while parsing a row, including a missing "row_type", "id" or "ratio", is
     * passed to Timber.e and the whole row becomes Row.Unknown, so one bad row does not abort
     * the caller.
     */
    operator fun invoke(jsonObject: JsonObject): Row = try {
        when (val type = getRowType(jsonObject)) {
            // UNKNOWN returns before any header field is read, so an unrecognised row needs no id
            // or ratio.
            RowType.UNKNOWN -> Row.Unknown
            else -> parseRow(jsonObject, type)
        }
    } catch (throwable: Throwable) {
        Timber.e(throwable)
        Row.Unknown
    }

    /**
     * Matches row_type against each constant's serializedName or its enum name, so the plain name
     * "POSTS" also selects RowType.POSTS; a missing row_type throws, and invoke catches it.
     */
    private fun getRowType(json: JsonObject): RowType = RowType.values().find {
        it.serializedName == json["row_type"].asString || it.name == json["row_type"].asString
    } ?: RowType.UNKNOWN

    private fun parseRow(json: JsonObject, type: RowType): Row {
        val id = json["id"].asInt
        // Besides the required id and ratio, the header fields fall back to an empty string or
        // false.
        val title = json.getSafeString("title")
        val seeAll = json.getSafeString("see_all")
        val ratio = json["ratio"].asFloat
        val seeAllExtra = json.getSafeString("see_all_extra")
        val description = json.getSafeString("description")
        val showFollowMoreShops =
            json.getSafeBoolean("show_follow_more_shops", false)

        // Singular row types carry one item and plural types a list; only Row.List receives
        // description and showFollowMoreShops.
        return when (type) {
            RowType.ACTIVITY,
            RowType.POST,
            RowType.FILM,
            RowType.REWARD,
            RowType.COMPETITION,
            RowType.GAME,
            RowType.VOUCHER -> {
                // A missing or non-object "item" throws before parseRowItemSafe is reached, so the
                // whole row becomes Row.Unknown and not a Row.Single holding RowItem.Unknown.
                val item = getSingleRowItem(json, type)
                Row.Single(id, type, title, seeAll, ratio, seeAllExtra, item)
            }
            RowType.ACTIVITIES,
            RowType.POSTS,
            RowType.FILMS,
            RowType.REWARDS,
            RowType.REWARD_CATEGORY,
            RowType.COMPETITIONS,
            RowType.GAMES,
            RowType.VOUCHERS -> {
                val items = getListRowItems(json, type)
                // Row.List gets a fresh mutable copy of the parsed items.
                Row.List(
                    id,
                    type,
                    title,
                    seeAll,
                    ratio,
                    seeAllExtra,
                    items.toMutableList(),
                    description,
                    showFollowMoreShops
                )
            }
            else -> Row.Unknown
        }
    }

    private fun getSingleRowItem(json: JsonObject, type: RowType): RowItem {
        val jsonItem: JsonObject = json["item"].asJsonObject
        // An item parser that throws is contained here, leaving RowItem.Unknown inside an
        // otherwise valid Row.Single.
        return jsonItem.parseRowItemSafe {
            when (type) {
                RowType.ACTIVITY -> parseActivity(jsonItem)
                RowType.POST -> parsePost(jsonItem)
                RowType.FILM -> parseFilmItem(jsonItem)
                RowType.REWARD -> parseReward(jsonItem)
                RowType.COMPETITION -> parseCompetition(jsonItem)
                RowType.GAME -> parseGame(jsonItem)
                RowType.VOUCHER -> parseVoucherItem(jsonItem)
                else -> RowItem.Unknown
            }
        } ?: RowItem.Unknown
    }

    /**
     * The reified T picks the item parser by comparing T::class with each RowItem subtype; the
     * RowType overload below decides which T applies.
     */
    private inline fun <reified T: RowItem> getListRowItems(json: JsonObject): List<RowItem> {
        // With no "items" key the row shows four loading placeholders, while an "items" value of
        // JSON null makes asJsonArray throw and fails the whole row.
        return if (json.has("items")) {
            val items = json["items"].asJsonArray
            // Each array element must be an object; a non-object throws outside parseRowItemSafe
            // and turns the whole row into Row.Unknown.
            items.map { it.asJsonObject }.map {
                it.parseRowItemSafe {
                    // An unmatched T throws inside parseRowItemSafe, so each affected item becomes
                    // RowItem.Unknown and the row survives.
                    when (T::class) {
                        RowItem.Activity::class -> parseActivity(it)
                        RowItem.Film::class -> parseFilmItem(it)
                        RowItem.Reward::class -> parseReward(it)
                        RowItem.Post::class -> parsePost(it)
                        RowItem.Competition::class -> parseCompetition(it)
                        RowItem.Game::class -> parseGame(it)
                        RowItem.Voucher::class -> parseVoucherItem(it)
                        else -> throw Exception("T must be an instance of RowItem")
                    }
                } ?: RowItem.Unknown
            }.toList()
        } else getLoadingItems<T>(4)
    }

    // Placeholder items used when a row carries no "items" array.
    private inline fun <reified T: RowItem> getLoadingItems(count: Int): List<RowItem> {
        val list = mutableListOf<RowItem>()
        repeat(count) {
            // Here an unmatched T is not caught per item, so the exception reaches invoke and the
            // row becomes Row.Unknown.
            val item = when (T::class) {
                RowItem.Activity::class -> RowItem.Activity.loadingObject
                RowItem.Film::class -> RowItem.Film.loadingObject
                RowItem.Reward::class -> RowItem.Reward.loadingObject
                RowItem.Post::class -> RowItem.Post.loadingObject
                RowItem.Competition::class -> RowItem.Competition.loadingObject
                RowItem.Game::class -> RowItem.Game.loadingObject
                RowItem.Voucher::class -> RowItem.Voucher.loadingObject
                else -> throw Exception("T must be an instance of RowItem")
            }
            list.add(item as T)
        }
        return list
    }

    private fun getListRowItems(json: JsonObject, type: RowType): List<RowItem> {
        return when (type) {
            RowType.ACTIVITIES -> getListRowItems<RowItem.Activity>(json)
            RowType.POSTS -> getListRowItems<RowItem.Post>(json)
            RowType.FILMS -> getListRowItems<RowItem.Film>(json)
            RowType.REWARDS -> getListRowItems<RowItem.Reward>(json)
            // REWARD_CATEGORY rows reuse the reward parser, so their items are RowItem.Reward.
            RowType.REWARD_CATEGORY -> getListRowItems<RowItem.Reward>(json)
            RowType.COMPETITIONS -> getListRowItems<RowItem.Competition>(json)
            RowType.GAMES -> getListRowItems<RowItem.Game>(json)
            RowType.VOUCHERS -> getListRowItems<RowItem.Voucher>(json)
            else -> emptyList()
        }
    }

    /**
     * id is required; thumbnail is mapped to Media by the injected Gson, which returns null for a
     * missing thumbnail, unlike parseVoucherItem, which falls back to a placeholder.
     */
    private fun parseFilmItem(json: JsonObject): RowItem = RowItem.Film(
        id = json["id"].asInt,
        title = json.getSafeString("title"),
        url = json.getSafeString("url"),
        thumbnail = gson.fromJson(json["thumbnail"], Media::class.java),
        poster = json.getSafeString("poster")
    )

    private fun parseVoucherItem(json: JsonObject) = RowItem.Voucher(
        id = json.getSafeString("id").toVoucherRowId(),
        name = json.getSafeString("name"),
        image = gson.fromJson(json["image"], Media::class.java) ?: Media.placeholder(),
    )
}
