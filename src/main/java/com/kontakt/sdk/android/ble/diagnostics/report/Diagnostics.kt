/*
 * Lifecycle of a diagnostics session that also takes characteristic change and descriptor write
 * callbacks from the connection.
 */
package com.kontakt.sdk.android.ble.diagnostics.report

import com.kontakt.sdk.android.ble.connection.ChangeCharacteristicListener
import com.kontakt.sdk.android.ble.connection.WriteDescriptorListener

interface Diagnostics : ChangeCharacteristicListener, WriteDescriptorListener {
    fun monitorInCycle(durationMillis: Long)
    fun start()
    fun close()
}
