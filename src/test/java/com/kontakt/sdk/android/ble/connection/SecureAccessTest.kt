/*
 * Tests authorization and secure config streaming against fakes that run their callbacks
 * synchronously, so each assertion comes straight after the call it checks. The fake connection
 * reports token 41, decrypts the request with the shared password and reads back the token the
 * authorizer sent. The streaming half uses FakeGatt and advances the main looper so that the
 * delayed write takes place.
 */
package com.kontakt.sdk.android.ble.connection

import android.os.Looper
import android.util.Base64
import com.kontakt.sdk.android.ble.FakeGatt
import com.kontakt.sdk.android.ble.configStreaming.SecureConfigStreamImpl
import com.kontakt.sdk.android.ble.configStreaming.SecureStreamListener
import com.kontakt.sdk.android.ble.configStreaming.SecureStreamResponse
import com.kontakt.sdk.android.ble.security.SecureCipher
import com.kontakt.sdk.android.cloud.KontaktCloud
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** I5: device authorization with the next token, and secure config streaming. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecureAccessTest {

    /**
     * Any cloud call throws, so the test fails if either step reaches the cloud.
     */
    private val cloud = object : KontaktCloud {
        override fun devices() = throw UnsupportedOperationException()
        override fun configs() = throw UnsupportedOperationException()
    }

    @Test
    fun authorizesWithNextTokenAndStreamsConfig() {
        var sentToken = -1
        val connection = object : KontaktDeviceConnection {
            override fun readLastProcessedToken(listener: ReadListener<Int>) = listener.onReadSuccess(41)
            override fun applySecureConfig(kontaktCloud: KontaktCloud, secureRequest: String, listener: WriteListener) {
                // Uses the same "secret" that OfflinePasswordProvider is given below.
                val request = SecureCipher.decrypt("secret", Base64.decode(secureRequest, Base64.DEFAULT))
                // wrap(request, 1, 4) sets the position to 1, so getInt reads bytes 1 to 4 as
                // big-endian, and token 42 arrives there as 00 00 00 2A.
                sentToken = ByteBuffer.wrap(request, 1, 4).int
                // A single zero byte, encrypted, is returned as the Base64 reply of the successful
                // write.
                val reply = Base64.encodeToString(SecureCipher.encrypt("secret", byteArrayOf(0)), Base64.NO_WRAP)
                listener.onWriteSuccess(WriteListener.WriteResponse(0, reply))
            }
        }
        var authorized = false
        var callbacksRegistered = false
        // The lambda sets callbacksRegistered when the authorizer invokes it.
        PeerAccessTokenAuthorizer(cloud, OfflinePasswordProvider("secret"), connection, { callbacksRegistered = true }, false)
            .apply {
                setListener(object : PeerAccessTokenAuthorizer.Listener {
                    // Any reported error fails the test with its message.
                    override fun onError(message: String) = throw AssertionError(message)
                    override fun onAuthorized(response: WriteListener.WriteResponse) { authorized = true }
                })
            }.authorize()
        // The last processed token 41, plus one.
        assertEquals(42, sentToken)
        assertEquals(true, authorized && callbacksRegistered)

        val gatt = FakeGatt()
        val responses = mutableListOf<SecureStreamResponse>()
        val stream = SecureConfigStreamImpl(byteArrayOf(9, 9), FakeGatt.store(), gatt, object : SecureStreamListener {
            override fun onStart() {}
            override fun onError(error: String) = throw AssertionError(error)
            override fun onNotSupported() = throw AssertionError("not supported")
            override fun onSuccess(secureStreamResponse: SecureStreamResponse) { responses += secureStreamResponse }
        })
        stream.startStreaming()
        // Notifications are turned on for "secure" right away, before anything is written.
        assertEquals(listOf("secure"), gatt.enabled)
        // The write appears only after two seconds of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        assertArrayEquals(byteArrayOf(9, 9), gatt.written.single())
        val reply = byteArrayOf(0, 1, 2, 5, 0)
        // Passing the reply in as a notification must give exactly one success whose Base64
        // response decodes to the same bytes.
        stream.onCharacteristicChanged(FakeGatt.notification(reply))
        assertArrayEquals(reply, Base64.decode(responses.single().secureResponse, Base64.DEFAULT))
    }
}
