/*
 * Holds a range label and its count, stored as a Long.
 */
package com.kontakt.sdk.android.common.model

data class DeviceRange(val count: Long,
                       val range: String)
