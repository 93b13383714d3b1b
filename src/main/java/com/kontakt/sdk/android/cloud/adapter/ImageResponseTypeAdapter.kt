/*
 * A Gson TypeAdapter that streams an ImageResponse to and from a JSON object with "uniqueId" and
 * "image" keys. Nested values are handled by adapters fetched from the same Gson, and these are
 * cached in fields on first use. Image values go through whatever Gson returns for Image, such as
 * ImageTypeAdapter when that factory is registered.
 */
package com.kontakt.sdk.android.cloud.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.kontakt.sdk.android.common.model.Image
import com.kontakt.sdk.android.common.model.ImageResponse

internal class ImageResponseTypeAdapter(private val gson: Gson) : TypeAdapter<ImageResponse>() {
  @Volatile
  private var stringTypeAdapter: TypeAdapter<String>? = null
  @Volatile
  private var imageTypeAdapter: TypeAdapter<Image>? = null


  override fun read(jsonReader: JsonReader): ImageResponse? {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull()
      return null
    }
    jsonReader.beginObject()
    var uniqueId: String? = null
    var image: Image? = null
    while (jsonReader.hasNext()) {
      // A key whose value is JSON null is skipped, so the field keeps its null and then fails the
      // required check below.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull()
        continue
      }
      when (jsonReader.nextName()) {
        "uniqueId" -> {
          val refinedString = stringTypeAdapter ?: run {
            gson.getAdapter(String::class.java).also {
              stringTypeAdapter = it
            }
          }
          uniqueId = refinedString.read(jsonReader)
        }
        "image" -> {
          val refinedImage = imageTypeAdapter ?: run {
            gson.getAdapter(Image::class.java).also {
              imageTypeAdapter = it
            }
          }
          image = refinedImage.read(jsonReader)
        }
        else -> jsonReader.skipValue()
      }
    }
    jsonReader.endObject()
    // Both fields are required. If either key is missing or null, the !! throws
    // NullPointerException.
    return ImageResponse(
            uniqueId = uniqueId!!,
            image = image!!)
  }

  /**
   * Always writes both keys in the same order, using the same cached adapters that read uses.
   */
  override fun write(jsonWriter: JsonWriter, imageResponse: ImageResponse?) {
    if (imageResponse == null) {
      jsonWriter.nullValue()
      return
    }
    jsonWriter.beginObject()
    jsonWriter.name("uniqueId")
    val refinedString = stringTypeAdapter ?: run {
      gson.getAdapter(String::class.java).also {
        stringTypeAdapter = it
      }
    }
    refinedString.write(jsonWriter, imageResponse.uniqueId)
    jsonWriter.name("image")
    val refinedImage = imageTypeAdapter ?: run {
      gson.getAdapter(Image::class.java).also {
        imageTypeAdapter = it
      }
    }
    refinedImage.write(jsonWriter, imageResponse.image)
    jsonWriter.endObject()
  }
}
