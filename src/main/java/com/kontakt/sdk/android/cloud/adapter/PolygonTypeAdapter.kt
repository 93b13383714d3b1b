/*
 * A Gson TypeAdapter for Polygon that maps the JSON keys "id" and "polygon" to a UUID and a list
 * of PolygonPoint. Both delegate adapters come from the injected Gson and are cached in volatile
 * fields on first use, so read and write share them.
 */
package com.kontakt.sdk.android.cloud.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.kontakt.sdk.android.common.model.Polygon
import com.kontakt.sdk.android.common.model.PolygonPoint
import java.util.UUID

class PolygonTypeAdapter(private val gson: Gson) : TypeAdapter<Polygon>() {

  @Volatile
  private var uuidAdapter: TypeAdapter<UUID>? = null
  @Volatile
  private var listPolygonPointsAdapter: TypeAdapter<List<PolygonPoint>>? = null

  override fun read(jsonReader: JsonReader): Polygon? {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull()
      return null
    }
    jsonReader.beginObject()
    var uuid: UUID? = null
    var polygonPoint: List<PolygonPoint>? = null

    while (jsonReader.hasNext()) {
      // A JSON null value is consumed and ignored, so that field stays null.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull()
        continue
      }
      when (jsonReader.nextName()) {
        "id" -> {
          // The UUID's text format is whatever Gson's UUID adapter expects.
          val refinedAdapter = uuidAdapter ?: run {
            gson.getAdapter(UUID::class.java).also {
              uuidAdapter = it
            }
          }
          uuid = refinedAdapter.read(jsonReader)
        }
        "polygon" -> {
          // A parameterized type token keeps the PolygonPoint element type, which would otherwise
          // be erased. The cast assumes Gson returns an adapter for that exact type.
          val refinedAdapter = listPolygonPointsAdapter ?: run {
            (gson.getAdapter(
                    TypeToken.getParameterized(List::class.java, PolygonPoint::class.java)) as TypeAdapter<List<PolygonPoint>>).also {
              listPolygonPointsAdapter = it
            }
          }
          polygonPoint = refinedAdapter.read(jsonReader)
        }
        else -> {
          jsonReader.skipValue()
        }
      }
    }
    jsonReader.endObject()
    // Both keys are required. If either is missing or null, the !! throws NullPointerException.
    return Polygon(
            id = uuid!!,
            polygon = polygonPoint!!
    )
  }

  /**
   * Always writes "id" first, then "polygon", using the same cached adapters as read.
   */
  override fun write(jsonWriter: JsonWriter, polygon: Polygon?) {
    if (polygon == null) {
      jsonWriter.nullValue()
      return
    }
    jsonWriter.beginObject()

    jsonWriter.name("id")
    val refinedUuidAdapter = uuidAdapter ?: run {
      gson.getAdapter(UUID::class.java).also {
        uuidAdapter = it
      }
    }
    refinedUuidAdapter.write(jsonWriter, polygon.id)

    jsonWriter.name("polygon")
    val refinedListPolygonPointAdapter = listPolygonPointsAdapter ?: run {
      (gson.getAdapter(
              TypeToken.getParameterized(List::class.java, PolygonPoint::class.java)) as TypeAdapter<List<PolygonPoint>>).also {
        listPolygonPointsAdapter = it
      }
    }
    refinedListPolygonPointAdapter.write(jsonWriter, polygon.polygon)
    jsonWriter.endObject()
  }
}
