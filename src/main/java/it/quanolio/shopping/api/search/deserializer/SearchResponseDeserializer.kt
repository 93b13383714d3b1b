/*
 * Turns a search response object into a SearchResult. The "items" array goes through a second Gson
 * instance, whose registered inner deserializer builds each SearchSectionItem, and the "group"
 * string becomes a SearchResultType. Both type fields go through parseResultType, so an
 * unrecognised or missing type becomes unknown instead of failing the whole parse.
 */
package it.quanolio.shopping.api.search.deserializer

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import it.quanolio.shopping.api.search.model.SearchResult
import it.quanolio.shopping.api.search.model.SearchResultType
import it.quanolio.shopping.api.search.model.SearchSectionItem
import java.lang.reflect.Type

class SearchResponseDeserializer : JsonDeserializer<SearchResult> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SearchResult {
        val jsonObject = json.asJsonObject

        val items = jsonObject["items"].asJsonArray

        val gson = GsonBuilder()
                .registerTypeAdapter(SearchSectionItem::class.java, SearchResultDeserializer())
                .create()

        // The array is written back to a string and parsed again so the per-item adapter
        // registered above applies; the TypeToken keeps the List element type.
        val simpleItems: List<SearchSectionItem> = gson.fromJson(items.toString(), object : TypeToken<List<SearchSectionItem>>() {}.type)

        val group = parseResultType(jsonObject, "group")

        return SearchResult(group, simpleItems)
    }

    /**
     * Declared inner so each item can call the outer instance's parseResultType.
     */
    inner class SearchResultDeserializer : JsonDeserializer<SearchSectionItem> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): SearchSectionItem {
            val jsonObject = json.asJsonObject

            val id = jsonObject["id"].asInt
            val title = jsonObject["title"].asString
            val thumbnailField = jsonObject["thumbnail"]
            // A missing key and an explicit JSON null both give a null thumbnail.
            val thumbnail = if (thumbnailField != null && !thumbnailField.isJsonNull)
                thumbnailField.asString else null

            val type = parseResultType(jsonObject, "type")

            return SearchSectionItem(id, type, title, thumbnail)
        }
    }

    private fun parseResultType(jsonObject: JsonObject, key: String): SearchResultType {
        return try {
            val group = jsonObject[key].asString
            // Matching is by exact, case-sensitive constant name: "shops" gives shops, while
            // "Shops", a missing key or a non-string value ends in the catch as unknown.
            SearchResultType.valueOf(group)
        } catch (exception: Exception) { SearchResultType.unknown }
    }
}
