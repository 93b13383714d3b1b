package com.kontakt.sdk.android.ble.configStreaming

/**
 * Errors from the delayed config write arrive on the main thread, because that write is posted to
 * the main looper.
 */
interface SecureStreamListener {
    /**
     * Called when writing to secure stream characteristic started working
     */
    fun onStart()

    /**
     * Called when an error occured during starting streaming in BLE
     * @param error string with error message
     */
    fun onError(error: String)

    /**
     * Called when secure streaming is not supported in this device
     */
    fun onNotSupported()

    /**
     * Called when a secure response has been received
     * @param secureStreamResponse object containing timestamp and secure response
     * @see [SecureStreamResponse]
     */
    fun onSuccess(secureStreamResponse: SecureStreamResponse)
}
