/*
 * Slot state request whose only content is its fixed mid of 1800.
 */
package com.kontakt.sdk.android.ble.monitor.slotState

import com.kontakt.sdk.android.ble.kiocc.KioCCRequest

internal class SlotStateRequest() : KioCCRequest {
    override val mid: Int = 1800
}
