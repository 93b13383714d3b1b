/*
 * Authorizes a device connection using a secure request prepared by the cloud rather than built
 * locally. authorize reads the configs for the device's uniqueId, takes the first one's
 * secureRequest and writes it through connection.applySecureConfig. Every result goes to the
 * lateinit listener, so setListener must be called before authorize. Unlike
 * PeerAccessTokenAuthorizer, the write response is not validated here and no callbacks are
 * registered.
 */
package com.kontakt.sdk.android.ble.connection

import com.kontakt.sdk.android.cloud.KontaktCloud
import com.kontakt.sdk.android.cloud.response.CloudCallback
import com.kontakt.sdk.android.cloud.response.CloudError
import com.kontakt.sdk.android.cloud.response.CloudHeaders
import com.kontakt.sdk.android.cloud.response.paginated.Configs
import com.kontakt.sdk.android.common.log.Logger
import com.kontakt.sdk.android.common.profile.RemoteBluetoothDevice

/**
 * Helper authorizing class: fetches the device's secure request from the cloud and writes it to the device.
 */
internal class SyncInternalStateAuthorizer(
    private val device: RemoteBluetoothDevice,
    private val kontaktCloud: KontaktCloud,
    private val connection: KontaktDeviceConnection,
) {
    /**
     * Must be set with setListener before authorize; the cloud callbacks read it when they fire.
     */
    private lateinit var listener: Listener

    /**
     * Takes the listener as a parameter, and the write callbacks capture that argument instead of
     * reading the field.
     */
    private fun applySecureConfig(secureRequest: String, listener: Listener) {
        Logger.d("Read all request data: $secureRequest")
        connection.applySecureConfig(kontaktCloud, secureRequest, object : WriteListener {
            override fun onWriteFailure(cause: ErrorCause) {
                Logger.e(cause.toString(), Exception())
                listener.onError("Error writing authorization token: $cause")
            }

            override fun onWriteSuccess(response: WriteListener.WriteResponse) {
                try {
                    // Only listener.onAuthorized runs inside the try, so both catch blocks handle
                    // exceptions thrown by that listener, which then also receives onError.
                    listener.onAuthorized(response)
                } catch (e: ReadAllValidator.ReadAllError) { // not authorized, but specific error
                    e.printStackTrace()
                    listener.onError("Failed authorization: ${e.responseCode}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    listener.onError("Unknown error during validating response: ${e.message}, $e")
                }
            }
        })
    }

    fun authorize() {
        // The query filters configs by this single device id.
        kontaktCloud.configs().readAll().withIds(device.uniqueId).execute(object : CloudCallback<Configs> {
            override fun onError(error: CloudError) {
                // The cloud error message is passed through without a prefix.
                listener.onError(error.message)
            }

            override fun onSuccess(response: Configs, headers: CloudHeaders) {
                // Only the first config is used. Empty content or a null secureRequest is
                // reported through listener.onError.
                val secureRequest = response.content?.firstOrNull()?.secureRequest
                if (secureRequest == null) {
                    listener.onError("No secure request available for device ${device.uniqueId}")
                    return
                }
                applySecureConfig(secureRequest, listener)
            }
        })
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {
        fun onError(message: String)
        fun onAuthorized(response: WriteListener.WriteResponse)
    }
}
