/*
 * A Gson TypeAdapterFactory that hands out the custom Polygon, ImageResponse and Image adapters.
 * It returns null for every other type, so Gson moves on to its other factories.
 */
package com.kontakt.sdk.android.cloud.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.kontakt.sdk.android.common.model.Image
import com.kontakt.sdk.android.common.model.ImageResponse
import com.kontakt.sdk.android.common.model.Polygon

class PortalBeamPojosFactoryProvider : TypeAdapterFactory {
  @Suppress("UNCHECKED_CAST")
  override fun <T> create(gson: Gson, type: TypeToken<T?>): TypeAdapter<T>? {
    // isAssignableFrom also matches subclasses of these models. The branches are checked in order,
    // and the first match wins.
    val adapter: TypeAdapter<*>? = when {
      Polygon::class.java.isAssignableFrom(type.rawType) -> PolygonTypeAdapter(gson)
      ImageResponse::class.java.isAssignableFrom(type.rawType) -> ImageResponseTypeAdapter(gson)
      Image::class.java.isAssignableFrom(type.rawType) -> ImageTypeAdapter(gson)
      else -> null
    }

    // A null adapter means this factory declines the type. Otherwise the adapter is cast to the
    // requested T.
    return adapter?.let {
      adapter as TypeAdapter<T>
    }
  }
}
