/*
 * Gson-mapped response pairing a device's unique ID with one captured image.
 */
package com.kontakt.sdk.android.common.model

import com.google.gson.annotations.SerializedName

data class ImageResponse(
        @SerializedName("uniqueId")
        val uniqueId: String,

        @SerializedName("image")
        val image: Image
)
