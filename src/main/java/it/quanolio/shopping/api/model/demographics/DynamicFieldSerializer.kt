/*
 * Converts DynamicField to and from a flat JSON object for Gson. Deserializing reads the string
 * properties and parses the validation string first, because the type parser needs those rules as
 * input. Serializing writes back the stored typeJson and validationJson instead of re-encoding the
 * parsed objects, so the output keeps the original strings and round-trips.
 */
package it.quanolio.shopping.api.model.demographics

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import it.quanolio.shopping.ui.demographics.parser.InputFieldTypeParser
import it.quanolio.shopping.ui.demographics.parser.ValidationRuleParser

import java.lang.reflect.Type

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DynamicFieldSerializer: JsonDeserializer<DynamicField>, JsonSerializer<DynamicField>, KoinComponent {
    /**
     * Both parsers are resolved from Koin on first access, so they must be registered before any
     * field is deserialized.
     */
    private val validationRuleParser by inject<ValidationRuleParser>()
    private val inputTypeParser by inject<InputFieldTypeParser>()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DynamicField {
        val jsonObject = json.asJsonObject
        val key = jsonObject.get("key").asString
        val name = jsonObject.get("name").asString
        val title = jsonObject.get("title").asString
        val description = jsonObject.get("description").asString
        // A missing or JSON-null value becomes Kotlin null, while missing key, name, title,
        // description, validation or type throw.
        val value = jsonObject.get("value").takeUnless { it?.isJsonNull == true }?.asString
        val validationJson = jsonObject.get("validation").asString
        val validation = validationRuleParser(validationJson)
        val inputTypeJson = jsonObject.get("type").asString
        // show_help defaults to false when it is absent or null.
        val showHelp = jsonObject.get("show_help").takeUnless { it?.isJsonNull == true }?.asBoolean ?: false

        val inputFieldType = inputTypeParser(inputTypeJson, validation)

        return DynamicField(
            key, name, title, description,
            inputFieldType, inputTypeJson, validation, validationJson,
            showHelp, value
        )

    }

    override fun serialize(
        src: DynamicField,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        return JsonObject().apply {
            addProperty("key", src.key)
            addProperty("name", src.name)
            addProperty("title", src.title)
            addProperty("description", src.description)
            // A null value is written as JSON null.
            addProperty("value", src.value)
            addProperty("validation", src.validationJson)
            addProperty("type", src.typeJson)
            addProperty("show_help", src.showHelp)
        }
    }
}
