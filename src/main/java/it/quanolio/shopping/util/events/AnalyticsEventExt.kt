/*
 * Flattens an analytics event through Gson into string pairs, either as a Bundle or as a map with
 * US-lowercased keys; every field must serialize to a primitive, since asString is read for each
 * key.
 */
package it.quanolio.shopping.util.events

import android.os.Bundle
import com.google.gson.Gson
import java.util.Locale

fun AnalyticsEvent.toBundle(gson: Gson = Gson()): Bundle =
    gson.toJsonTree(this).asJsonObject.let { json ->
        Bundle().apply {
            json.keySet().forEach { key -> putString(key, json.get(key).asString) }
        }
    }

fun AnalyticsEvent.toMap(gson: Gson = Gson()): HashMap<String, String> =
    HashMap<String, String>().apply {
        // this@toMap names the event, because plain this inside apply is the HashMap.
        gson.toJsonTree(this@toMap).asJsonObject.let { json ->
            json.keySet().forEach { key -> put(key.lowercase(Locale.US), json.get(key).asString) }
        }
    }
