/*
 * Counting helpers for rebuilding secure stream replies that arrive in chunks.
 */
@file:JvmName("SecureConfigStreamImplKt")

package com.kontakt.sdk.android.ble.configStreaming

import com.kontakt.sdk.android.common.util.ConversionUtils

private const val TAG = "SecureConfigStream"

/* Delay before writing a config after enabling the stream characteristic
*/
internal const val WRITE_DELAY = 2000L

/**
 * An empty buffer marks the first chunk, whose five header bytes are not counted, so a 20-byte
 * chunk counts as 15.
 */
internal fun getRemainingNumberOfBytes(bytes: ByteArray, buffer: ByteArray): Int =
    if (buffer.isEmpty()) bytes.size - 5 else bytes.size

internal fun getRemainingData(
    bytes: ByteArray,
    buffer: ByteArray,
    bytesToRead: Int
): ByteArray = if (buffer.isEmpty()) bytes
else ConversionUtils.extractSubdata(bytes, 0, bytesToRead)
