/*
 * Adapts RewardItemParser to Gson's JsonDeserializer, so a Gson with this registered for
 * RowItem.Reward passes each element to the parser, which Koin supplies lazily.
 */
package it.quanolio.shopping.api.parser.rows.items.reward

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import it.quanolio.shopping.api.model.rows.RowItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.reflect.Type

class RewardRowItemDeserializer : JsonDeserializer<RowItem.Reward>, KoinComponent {
    private val parser : RewardItemParser by inject()

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): RowItem.Reward {
        // Null input ends in the exception below; a non-object throws earlier, from asJsonObject.
        return json?.asJsonObject?.let { parser(it) }
            ?: throw Exception("Failed parsing RowItem.Reward")
    }
}
