/*
 * Registers CompetitionItemParser with Gson as the JsonDeserializer for RowItem.Competition,
 * taking the parser lazily from Koin and passing it only JSON objects.
 */
package it.quanolio.shopping.api.parser.rows.items.competition

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import it.quanolio.shopping.api.model.rows.RowItem
import java.lang.reflect.Type
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CompetitionRowItemDeserializer : JsonDeserializer<RowItem.Competition>, KoinComponent {
    private val parser: CompetitionItemParser by inject()

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): RowItem.Competition {
        // Null input throws with a message naming the type, and non-object input fails inside
        // asJsonObject.
        val jsonObject = json?.asJsonObject ?: throw Exception("Failed parsing RowItem.Competition")
        return parser(jsonObject) ?: throw Exception("Failed parsing RowItem.Competition")
    }
}
