// Stand-in for the beacon SDK's class ReadAllValidator (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.connection

import android.util.Base64
import com.kontakt.sdk.android.ble.security.SecureCipher

/**
 * Checks the device's reply to a read-all request: the Base64 reply decrypts with the password and
 * its first byte, the response code, is 0. Anything else throws ReadAllError.
 */
internal class ReadAllValidator(private val password: String) {

    @Throws(ReadAllError::class)
    fun validate(extra: String?) {
        if (extra.isNullOrEmpty()) throw ReadAllError(NO_RESPONSE)
        val reply = try {
            SecureCipher.decrypt(password, Base64.decode(extra, Base64.DEFAULT))
        } catch (e: Exception) {
            throw ReadAllError(INVALID_RESPONSE)
        }
        val responseCode = if (reply.isEmpty()) INVALID_RESPONSE else reply[0].toInt() and 0xFF
        if (responseCode != 0) throw ReadAllError(responseCode)
    }

    class ReadAllError(val responseCode: Int) : Exception("Read all failed with response code $responseCode")

    private companion object {
        const val NO_RESPONSE = -1
        const val INVALID_RESPONSE = -2
    }
}
