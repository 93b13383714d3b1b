package it.quanolio.shopping.api.parser.rows

import com.google.gson.JsonObject
import it.quanolio.shopping.api.model.rows.RowItem
import logging.Logger

// Any failure while parsing is logged and turned into RowItem.Unknown.
fun JsonObject.parseRowItemSafe(parsingMethod: (it: JsonObject) -> RowItem?): RowItem? {
    // Only thrown errors become Unknown. A null result from parsingMethod is passed through.
    return try {
        parsingMethod(this)
    } catch (ex: Throwable) {
        Logger.error(ex)
        RowItem.Unknown
    }
}

/**
 * An absent field and an explicit JSON null both give defaultValue.
 */
fun JsonObject.getSafeString(field: String, defaultValue: String = ""): String {
    return get(field).let { if (it == null || it.isJsonNull) defaultValue else it.asString }
}

fun JsonObject.getNullableString(field: String): String? {
    return get(field).let { if (it == null || it.isJsonNull) null else it.asString }
}

fun JsonObject.getNullableInt(field: String): Int? {
    // A value that is not numeric makes asInt throw.
    return get(field).let { if (it == null || it.isJsonNull) null else it.asInt }
}

/**
 * fallback has no default, so each caller chooses the value for absent or null fields.
 */
fun JsonObject.getSafeBoolean(field: String, fallback: Boolean): Boolean {
    return get(field).let { if (it == null || it.isJsonNull) fallback else it.asBoolean }
}
