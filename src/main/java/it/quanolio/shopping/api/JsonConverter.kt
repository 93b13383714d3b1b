/*
 * Builds the Gson used for API JSON. Field names convert between Kotlin camelCase and snake_case
 * JSON keys. Custom adapters handle the polymorphic or hand-parsed types: dynamic demographic
 * fields, search results, rows and each row item subtype.
 */
package it.quanolio.shopping.api

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder

import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.DynamicFieldSerializer
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.api.parser.rows.RowsItemSerializer
import it.quanolio.shopping.api.parser.rows.items.activity.ActivityRowItemDeserializer
import it.quanolio.shopping.api.parser.rows.items.competition.CompetitionRowItemDeserializer
import it.quanolio.shopping.api.parser.rows.items.post.PostRowItemDeserializer
import it.quanolio.shopping.api.parser.rows.items.reward.RewardRowItemDeserializer
import it.quanolio.shopping.api.search.deserializer.SearchResponseDeserializer
import it.quanolio.shopping.api.search.model.SearchResult

/**
 * registerTypeAdapter binds only the exact class given, not its subclasses, so each RowItem
 * subtype needs its own entry. With LOWER_CASE_WITH_UNDERSCORES, a Kotlin field guestId reads and
 * writes the JSON key guest_id.
 */
internal fun createGson() = GsonBuilder()
    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    .registerTypeAdapter(DynamicField::class.java, DynamicFieldSerializer())
    .registerTypeAdapter(SearchResult::class.java, SearchResponseDeserializer())
    .registerTypeAdapter(Row::class.java, RowsItemSerializer())
    .registerTypeAdapter(RowItem.Post::class.java, PostRowItemDeserializer())
    .registerTypeAdapter(RowItem.Reward::class.java, RewardRowItemDeserializer())
    .registerTypeAdapter(RowItem.Activity::class.java, ActivityRowItemDeserializer())
    .registerTypeAdapter(RowItem.Competition::class.java, CompetitionRowItemDeserializer())
    .create()
