/*
 * Sealed base for streaming events; subclasses must be declared in this package and module.
 */
package com.kontakt.sdk.android.ble.image_streaming.event

sealed class StreamingEvent
