// Stand-in for the beacon SDK's class TimestampUtil (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.common

/**
 * Wall-clock time helpers.
 */
object TimestampUtil {
    @JvmStatic
    fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000
}
