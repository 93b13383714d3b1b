/*
 * Adapts PostItemParser to Gson's JsonDeserializer, so a Gson with this registered for
 * RowItem.Post hands each element to the parser.
 */
package it.quanolio.shopping.api.parser.rows.items.post

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import it.quanolio.shopping.api.model.rows.RowItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.reflect.Type

class PostRowItemDeserializer : JsonDeserializer<RowItem.Post>, KoinComponent {
    private val parser: PostItemParser by inject()

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RowItem.Post {
        // A null element ends in the generic exception below; a non-object element throws earlier,
        // from asJsonObject.
        return json?.asJsonObject?.let { parser(it) }
            ?: throw Exception("Failed parsing RowItem.Post")
    }
}
