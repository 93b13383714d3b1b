/*
 * Models an API error body and parses it with a custom deserializer that unwraps the nested error
 * object.
 */
package it.quanolio.shopping.api.errors

import com.google.gson.GsonBuilder

data class ErrorResponse(
    val code: String,
    val formattedTitle: String? = null,
    val formattedMessage: String? = null,
    val message: List<Message>? = null,
    val scan: List<ProvidedField>? = null
) {
    data class Message(
        val key: String,
        val messages: List<String>
    )

    data class ProvidedField(
        val field: String,
        val provided: Boolean
    )

    companion object {
        /**
         * Returns null instead of throwing on any parse failure. A null json becomes an empty
         * string, which Gson reads as no value, so the result is null.
         */
        fun fromJson(json: String?): ErrorResponse? {
            return try {
                GsonBuilder()
                    .registerTypeAdapter(ErrorResponse::class.java, ErrorResponseDeserializer())
                    .create()
                    .fromJson(json ?: "", ErrorResponse::class.java)
            } catch (ex: Throwable) {
                null
            }
        }
    }
}
