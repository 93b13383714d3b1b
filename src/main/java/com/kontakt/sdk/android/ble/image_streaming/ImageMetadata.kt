package com.kontakt.sdk.android.ble.image_streaming

/**
 * Represents the metadata sent with image from device:
 * raw data and the camera calibration data
 * which can be used to parse the raw data.
 *
 * @property raw raw image data from device as is
 * @property recognitionBoxes parsed recognition boxes from the raw data
 * @property calibration calibration data used to parse the raw data
 */
class ImageMetadata internal constructor(
    val recognitionBoxes: List<RecognitionBox>,
    val calibration: ByteArray,
    val raw: ByteArray,
)
