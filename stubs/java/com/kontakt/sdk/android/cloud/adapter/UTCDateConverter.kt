// Stand-in for the beacon SDK's class UTCDateConverter (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.cloud.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Gson adapter for ISO-8601 UTC dates ("2024-01-31T10:15:30.000Z", milliseconds optional).
 */
class UTCDateConverter : TypeAdapter<Date>() {

    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) out.nullValue() else out.value(format(PATTERN_MILLIS).format(value))
    }

    override fun read(reader: JsonReader): Date? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val text = reader.nextString()
        return try {
            format(PATTERN_MILLIS).parse(text)
        } catch (e: ParseException) {
            format(PATTERN).parse(text)
        }
    }

    private companion object {
        const val PATTERN_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
        const val PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    }
}
