/*
 * Turns JSON into a reified Kotlin type; the inline TypeToken keeps generic arguments such as
 * List<Item>, and one overload uses a caller-supplied Gson.
 */
package it.quanolio.shopping.util.cache

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Serializer {
    companion object {
        inline fun <reified T : Any> fromJson(json: String): T =
            Gson().fromJson(json, object : TypeToken<T>() {}.type)

        inline fun <reified T : Any> fromJson(gson: Gson, json: String): T =
            gson.fromJson(json, object : TypeToken<T>() {}.type)
    }
}
