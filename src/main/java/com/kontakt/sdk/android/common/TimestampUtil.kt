package com.kontakt.sdk.android.common

/**
 * Wall-clock time helpers.
 */
object TimestampUtil {
    @JvmStatic
    fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000
}
