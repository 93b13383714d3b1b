package com.kontakt.sdk.android.ble.image_streaming

/**
 * Input for image streaming manager
 */
sealed class ImageStreamingInput {
    /**
     * Image is requested without calibration
     */
    data object Calibration : ImageStreamingInput()

    /**
     * Image is requested without calibration
     */
    data object Recalibration : ImageStreamingInput()

    /**
     * Image is requested by providing existing calibration blob
     *
     * @param existingCalibration existing calibration can be used
     * by device to skip the calibration of the image returned
     */
    data class RawImage(val existingCalibration: ByteArray) : ImageStreamingInput()
}
