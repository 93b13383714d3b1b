/*
 * Holds one group's key values together with its count.
 */
package com.kontakt.sdk.android.common.model

data class DeviceGroup(val count: Int,
                       val group: List<String>)
