// Stand-in for the beacon SDK's class FileData (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.common

/**
 * The bytes of a downloaded file (empty when the body was missing).
 */
class FileData private constructor(val data: ByteArray) {

    val isEmpty: Boolean
        get() = data.isEmpty()

    companion object {
        @JvmStatic
        fun of(data: ByteArray): FileData = FileData(data)

        @JvmStatic
        fun empty(): FileData = FileData(ByteArray(0))
    }
}
