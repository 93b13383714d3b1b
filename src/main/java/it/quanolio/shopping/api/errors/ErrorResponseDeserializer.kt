/*
 * Reads the nested error object of a JSON body into ErrorResponse. The code is required, and every
 * other field is optional, becoming null when it is absent or malformed.
 */
package it.quanolio.shopping.api.errors

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ErrorResponseDeserializer : JsonDeserializer<ErrorResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ErrorResponse? {
        return try {
            val errorObj = json.asJsonObject.getAsJsonObject("error")
            // A missing error object or code throws, and the outer catch turns the whole result
            // into null.
            val code = errorObj.get("code").asString
            val formattedTitle = try { errorObj.get("formatted_title").asString } catch (ex: Exception) { null }
            val formattedMessage = try { errorObj.get("formatted_message").asString } catch (ex: Exception) { null }
            val messages = try {
                // Each key of the message object maps to its array of strings, e.g. {"email":
                // ["required"]} gives Message("email", ["required"]). A single non-array value
                // makes the whole list null.
                errorObj.get("message").asJsonObject.entrySet().map { messageEntry ->
                    ErrorResponse.Message(
                        messageEntry.key,
                        messageEntry.value.asJsonArray.map { it.asString }
                    )
                }
            } catch (ex: Throwable) {
                null
            }
            val providedFields = try {
                errorObj.get("scan").asJsonObject.entrySet().map { entry ->
                    ErrorResponse.ProvidedField(entry.key, entry.value.asBoolean)
                }.sortedBy { it.field }
            } catch (ex: Throwable) {
                null
            }

            ErrorResponse(code, formattedTitle, formattedMessage, messages, providedFields)
        } catch (ex: Throwable) {
            null
        }
    }
}
