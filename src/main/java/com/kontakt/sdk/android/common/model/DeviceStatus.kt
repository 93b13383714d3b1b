/*
 * Records a typed status message for one unique ID, with the timestamp kept as text.
 */
package com.kontakt.sdk.android.common.model

data class DeviceStatus(val uniqueId: String,
                        val timestamp: String,
                        val type: DeviceStatusType,
                        val message: String)
