/*
 * Authorizes a device connection in three asynchronous steps. It gets a password from the
 * provider, chooses a token, then writes an EncryptedReadAllRequest built from both through
 * connection.applySecureConfig and checks the reply with ReadAllValidator. The token is either the
 * current time in seconds or the device's last processed token plus one. setListener must be
 * called before authorize, since every outcome is reported to the lateinit listener. On success,
 * registerCallbacksRunnable runs before onAuthorized.
 */
package com.kontakt.sdk.android.ble.connection

import com.kontakt.sdk.android.ble.security.EncryptedReadAllRequest
import com.kontakt.sdk.android.ble.security.Packet
import com.kontakt.sdk.android.cloud.KontaktCloud
import com.kontakt.sdk.android.common.TimestampUtil
import com.kontakt.sdk.android.common.log.Logger

/**
 * Helper authorizing class: obtains a password and writes an encrypted read-all request to the device.
 */
internal class PeerAccessTokenAuthorizer(
    private val kontaktCloud: KontaktCloud,
    private val peerAuthorizerPasswordProvider: PeerAuthorizerPasswordProvider,
    private val connection: KontaktDeviceConnection,
    private val registerCallbacksRunnable: Runnable,
    private val forceTimeBasedToken: Boolean,
) {
    /**
     * Read only from callbacks; reaching it before setListener throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: Listener

    private fun applySecureConfig(password: String, token: Int) {
        val readRequest: Packet = EncryptedReadAllRequest(token, password)
        Logger.d("Applying secure config with token: ${token}")
        Logger.d("Read all request data: ${readRequest.base64Data}")

        connection.applySecureConfig(kontaktCloud, readRequest.base64Data, object : WriteListener {
            override fun onWriteFailure(cause: ErrorCause) {
                Logger.e(cause.toString(), Exception())
                listener.onError("Error writing authorization token: $cause")
            }

            override fun onWriteSuccess(response: WriteListener.WriteResponse) {
                try {
                    // Validation must pass before registerCallbacksRunnable runs, so callbacks are
                    // registered only on an authorized connection. Any exception thrown here skips
                    // both the registration and onAuthorized.
                    ReadAllValidator(password).validate(response.extra)
                    registerCallbacksRunnable.run()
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

    private fun readLastProcessedToken(password: String) {
        connection.readLastProcessedToken(object : ReadListener<Int> {

            override fun onReadFailure(cause: ErrorCause) {
                Logger.e(cause.toString(), Exception())
                listener.onError(
                    "Error reading previously stored authorization token: $cause"
                )
            }

            override fun onReadSuccess(response: Int) {
                // The next token is one past the last one the device processed; for example, a
                // stored 41 gives 42.
                applySecureConfig(password, response + 1)
            }
        })
    }

    fun authorize() {
        peerAuthorizerPasswordProvider.provide(object : PeerAuthorizerPasswordProvider.Listener {
            override fun onError(message: String) {
                listener.onError("Failed to obtain authorization credentials: $message")
            }

            override fun onPassword(password: String) {
                if (forceTimeBasedToken) {
                    Logger.d("Forcing time based token")
                    // The current time in seconds, converted with toInt, is used as the token
                    // instead of reading it from the device.
                    applySecureConfig(password, TimestampUtil.currentTimeSeconds().toInt())
                } else {
                    Logger.d("Reading last authorization token")
                    readLastProcessedToken(password)
                }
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
