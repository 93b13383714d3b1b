/*
 * Connects Row to Gson: deserialization hands each JSON object to the Koin-injected RowsParser,
 * and serialization passes the row back to the Gson context.
 */
package it.quanolio.shopping.api.parser.rows

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import it.quanolio.shopping.api.model.rows.Row
import java.lang.reflect.Type
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RowsItemSerializer : JsonDeserializer<Row>, JsonSerializer<Row>, KoinComponent {

    private val parser: RowsParser by inject()

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): Row {
        // Only a null element takes the Row.Unknown fallback, because the parser itself always
        // returns a Row; a JSON null, array or primitive makes asJsonObject throw instead.
        return (json?.asJsonObject?.let { parser(it) } ?: Row.Unknown)
    }

    override fun serialize(row: Row?, type: Type?, context: JsonSerializationContext?): JsonElement {
        // Without a serialization context there is nothing to delegate to, so this throws
        // JsonParseException.
        return context?.serialize(row) ?: throw JsonParseException("Row serialization error")
    }
}
