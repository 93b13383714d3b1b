// Stand-in for the beacon SDK's class EncryptedReadAllRequest (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.security

import java.nio.ByteBuffer

/**
 * The read-all command (0x01) with the authorization token (4 bytes, big-endian), encrypted with
 * the device password.
 */
class EncryptedReadAllRequest(val token: Int, password: String) : Packet() {

    override val data: ByteArray = SecureCipher.encrypt(
        password,
        ByteBuffer.allocate(5).put(READ_ALL_COMMAND).putInt(token).array()
    )

    private companion object {
        const val READ_ALL_COMMAND: Byte = 0x01
    }
}
