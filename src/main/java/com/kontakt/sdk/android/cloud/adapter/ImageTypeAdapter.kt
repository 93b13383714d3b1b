/*
 * A Gson TypeAdapter that maps an Image to and from a JSON object whose keys differ from the
 * property names: "captured" maps to captureTime, "content" to pngBase64, "raw" to rawBase64,
 * "calibration" to calibrationBase64, and "recognitionBoxes" keeps its name. Date, String and
 * List<Polygon> adapters come from the injected Gson and are cached in volatile fields the first
 * time either direction needs them. Keys can arrive in any order because reading dispatches on
 * each name.
 */
package com.kontakt.sdk.android.cloud.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.kontakt.sdk.android.common.model.Image
import com.kontakt.sdk.android.common.model.Polygon
import java.util.Date

class ImageTypeAdapter(private val gson: Gson) : TypeAdapter<Image>() {
  /**
   * The date format comes from however the Gson instance was built; this class does not choose it.
   */
  @Volatile
  private var dateAdapter: TypeAdapter<Date>? = null
  /**
   * One String adapter is shared by the raw, content and calibration fields.
   */
  @Volatile
  private var stringAdapter: TypeAdapter<String>? = null
  /**
   * Needs a parameterized type token because the element type of List is erased at runtime. The
   * cast below relies on Gson returning an adapter for exactly that type.
   */
  @Volatile
  private var listPolygonAdapter: TypeAdapter<List<Polygon>>? = null

  override fun read(jsonReader: JsonReader): Image? {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull()
      return null
    }
    jsonReader.beginObject()
    var captureTime: Date? = null
    var pngBase64: String? = null
    var rawBase64: String? = null
    var calibrationBase64: String? = null
    var recognitionBoxes: List<Polygon>? = null

    while (jsonReader.hasNext()) {
      // A JSON null value is consumed without setting anything, so that field stays null.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull()
        continue
      }
      // Each key overwrites its local variable, so if a key appears twice, the last value wins.
      when (jsonReader.nextName()) {
        "captured" -> {
          val refinedAdapter = dateAdapter ?: run {
            gson.getAdapter(Date::class.java).also {
              dateAdapter = it
            }
          }
          captureTime = refinedAdapter.read(jsonReader)
        }
        "raw" -> {
          val refinedAdapter = stringAdapter ?: run {
            gson.getAdapter(String::class.java).also {
              stringAdapter = it
            }
          }
          rawBase64 = refinedAdapter.read(jsonReader)
        }
        "content" -> {
          val refinedAdapter = stringAdapter ?: run {
            gson.getAdapter(String::class.java).also {
              stringAdapter = it
            }
          }
          pngBase64 = refinedAdapter.read(jsonReader)
        }
        "calibration" -> {
          val refinedAdapter = stringAdapter ?: run {
            gson.getAdapter(String::class.java).also {
              stringAdapter = it
            }
          }
          calibrationBase64 = refinedAdapter.read(jsonReader)
        }
        "recognitionBoxes" -> {
          // When PortalBeamPojosFactoryProvider is registered, Gson resolves each element to
          // PolygonTypeAdapter.
          val refinedAdapter = listPolygonAdapter ?: run {
            (gson.getAdapter(
                    TypeToken.getParameterized(List::class.java, Polygon::class.java)) as TypeAdapter<List<Polygon>>).also {
              listPolygonAdapter = it
            }
          }
          recognitionBoxes = refinedAdapter.read(jsonReader)
        }
        else -> jsonReader.skipValue()
      }
    }
    jsonReader.endObject()
    // Only recognitionBoxes is required. The four other properties may stay null when their keys
    // are absent or null. A missing or null "recognitionBoxes" makes the !! throw
    // NullPointerException.
    return Image(
            captureTime = captureTime,
            pngBase64 = pngBase64,
            rawBase64 = rawBase64,
            calibrationBase64 = calibrationBase64,
            recognitionBoxes = recognitionBoxes!!
    )
  }

  /**
   * Writes the five keys in a fixed order that differs from the order in read. That is harmless
   * because read matches on key names. Null property values are passed straight to the delegate
   * adapters.
   */
  override fun write(jsonWriter: JsonWriter, contentResponse: Image?) {
    if (contentResponse == null) {
      jsonWriter.nullValue()
      return
    }
    jsonWriter.beginObject()

    jsonWriter.name("captured")
    val refinedDateAdapter = dateAdapter ?: run {
      gson.getAdapter(Date::class.java).also {
        dateAdapter = it
      }
    }
    refinedDateAdapter.write(jsonWriter, contentResponse.captureTime)

    jsonWriter.name("content")
    val refinedStringAdapterForPngBase64 = stringAdapter ?: run {
      gson.getAdapter(String::class.java).also {
        stringAdapter = it
      }
    }
    refinedStringAdapterForPngBase64.write(jsonWriter, contentResponse.pngBase64)


    jsonWriter.name("raw")
    val refinedStringAdapterForRawBase64 = stringAdapter ?: run {
      gson.getAdapter(String::class.java).also {
        stringAdapter = it
      }
    }
    refinedStringAdapterForRawBase64.write(jsonWriter, contentResponse.rawBase64)

    jsonWriter.name("calibration")
    val refinedStringAdapterForCalibrationBase64 = stringAdapter ?: run {
      gson.getAdapter(String::class.java).also {
        stringAdapter = it
      }
    }
    refinedStringAdapterForCalibrationBase64.write(jsonWriter, contentResponse.calibrationBase64)

    jsonWriter.name("recognitionBoxes")
    val refinedListPolygonAdapter = listPolygonAdapter ?: run {
      (gson.getAdapter(
              TypeToken.getParameterized(List::class.java, Polygon::class.java)) as TypeAdapter<List<Polygon>>).also {
        listPolygonAdapter = it
      }
    }
    refinedListPolygonAdapter.write(jsonWriter, contentResponse.recognitionBoxes)
    jsonWriter.endObject()
  }

}
