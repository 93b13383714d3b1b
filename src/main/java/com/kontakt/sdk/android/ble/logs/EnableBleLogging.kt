/*
 * Request sent by start(); its rid equals the 514 that start's listener treats as confirmation.
 */
package com.kontakt.sdk.android.ble.logs

import com.kontakt.sdk.android.ble.kiocc.KioCCRequest

class EnableBleLogging : KioCCRequest {

    override val mid: Int = 514
    override val properties: Map<String, Any> = mapOf(
        "lvl" to 0,
        "rid" to 514
    )
}
