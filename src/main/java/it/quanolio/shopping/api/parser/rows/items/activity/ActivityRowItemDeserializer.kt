/*
 * Adapts ActivityItemParser to Gson's JsonDeserializer so that Gson can build RowItem.Activity
 * values, with the parser injected lazily by Koin.
 */
package it.quanolio.shopping.api.parser.rows.items.activity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import it.quanolio.shopping.api.model.rows.RowItem
import java.lang.reflect.Type
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActivityRowItemDeserializer : JsonDeserializer<RowItem.Activity>, KoinComponent {
    private val parser: ActivityItemParser by inject()

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): RowItem.Activity {
        // A null element throws here with a message naming the type, while a non-object element
        // fails inside asJsonObject before reaching the parser.
        val jsonObject = json?.asJsonObject ?: throw Exception("Failed parsing RowItem.Activity")
        return parser(jsonObject) ?: throw Exception("Failed parsing RowItem.Activity")
    }
}
