package com.kontakt.sdk.android.common.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

import com.kontakt.sdk.android.cloud.adapter.UTCDateConverter

import java.util.Date

/**
 * - [rawBase64] Raw image, Base64-encoded
 * - [pngBase64] PNG image, Base64-encoded
 * - [calibrationBase64] Calibration data, Base64-encoded
 * - [captureTime] Time when image was captured
 * - [recognitionBoxes] Recognition boxes on the image
 */
data class Image(
    @SerializedName("captured")
    @JsonAdapter(UTCDateConverter::class)
    val captureTime: Date?,

    @SerializedName("content")
    val pngBase64: String?,

    @SerializedName("raw")
    val rawBase64: String?,

    @SerializedName("calibration")
    val calibrationBase64: String?,

    @SerializedName("recognitionBoxes")
    val recognitionBoxes: List<Polygon>
)
