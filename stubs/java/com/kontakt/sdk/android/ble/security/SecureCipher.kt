// Stand-in for the beacon SDK's class SecureCipher (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.ble.security

import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * AES-128 with a key derived from the device password (first 16 bytes of its SHA-256), shared by
 * EncryptedReadAllRequest and ReadAllValidator.
 */
internal object SecureCipher {
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    private fun key(password: String) =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).copyOf(16), "AES")

    fun encrypt(password: String, data: ByteArray): ByteArray =
        Cipher.getInstance(TRANSFORMATION).run {
            init(Cipher.ENCRYPT_MODE, key(password))
            doFinal(data)
        }

    fun decrypt(password: String, data: ByteArray): ByteArray =
        Cipher.getInstance(TRANSFORMATION).run {
            init(Cipher.DECRYPT_MODE, key(password))
            doFinal(data)
        }
}
