/*
 * Pairs a has-children flag with the child list and converts the pair to and from a JSON string
 * with Gson.
 */
package it.quanolio.shopping.api.model.demographics

import com.google.gson.annotations.SerializedName

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

data class Children(
    @SerializedName("has_children")
    val hasChildren: Boolean,
    val children: List<Child> = emptyList(),
) {
    companion object {
        fun deserialize(value: String): Children {
            return try {
                val t = object : TypeToken<Children>() {}.type
                Gson().fromJson(value, t)
            } catch (e: Exception) {
                // Any exception while parsing, such as malformed JSON, falls back to no children
                // and an empty list.
                Children(false)
            }
        }

        fun serialize(children: Children): String {
            return Gson().toJson(children)
        }
    }
}
