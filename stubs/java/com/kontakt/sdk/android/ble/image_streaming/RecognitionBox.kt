// Stand-in for the beacon SDK's class RecognitionBox (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.image_streaming

/**
 * One recognized object's box in a streamed image, in pixels.
 */
data class RecognitionBox(val x: Int, val y: Int, val width: Int, val height: Int)
