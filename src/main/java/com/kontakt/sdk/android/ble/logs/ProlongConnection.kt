/*
 * Carries only a mid; BleLoggerImpl sends it every 15 seconds to keep the session alive.
 */
package com.kontakt.sdk.android.ble.logs

import com.kontakt.sdk.android.ble.kiocc.KioCCRequest

class ProlongConnection : KioCCRequest {
    override val mid: Int = 769
}
