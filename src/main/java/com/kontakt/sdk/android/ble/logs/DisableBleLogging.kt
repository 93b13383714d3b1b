/*
 * Request sent by BleLoggerImpl.stop(); it shares mid 514 with the enable request but sets lvl
 * 255.
 */
package com.kontakt.sdk.android.ble.logs

import com.kontakt.sdk.android.ble.kiocc.KioCCRequest

class DisableBleLogging : KioCCRequest {

    override val mid = 514

    override val properties: Map<String, Any> = mapOf("lvl" to 255)
}
