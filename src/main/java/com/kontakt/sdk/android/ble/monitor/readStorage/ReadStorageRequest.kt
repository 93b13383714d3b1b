/*
 * A KioCC read-storage request whose range, token and size limit become its properties.
 */
package com.kontakt.sdk.android.ble.monitor.readStorage

import com.kontakt.sdk.android.ble.kiocc.KioCCRequest

data class ReadStorageRequest(
    val readFrom: Long,
    val readTo: Long,
    val token: Long,
    val maxSize: Long,
) : KioCCRequest {

    override val mid = 1794

    /**
     * The keys are the names the request is sent with, and each value passes through unchanged as
     * a Long.
     */
    override val properties: Map<String, Long> = mapOf(
        "read_from" to readFrom,
        "read_to" to readTo,
        "token" to token ,
        "max_size" to maxSize
    )
}
