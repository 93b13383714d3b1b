package com.kontakt.sdk.android.ble.monitor.slotState

import com.kontakt.sdk.android.ble.spec.SlotState

/**
 * Callback for receiving requested slots state.
 */
interface SlotStateListener {
    /**
     * Invoked when slots state is received.
     */
    fun onSlotsStateReceived(slotsState: MutableMap<String, SlotState>)

    /**
     * Receives the failure as a text message rather than an exception.
     */
    fun onError(error: String)
}
