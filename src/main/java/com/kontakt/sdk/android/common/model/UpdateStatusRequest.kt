/*
 * Wraps a list of device statuses into one request object.
 */
package com.kontakt.sdk.android.common.model

data class UpdateStatusRequest(val statuses: List<DeviceStatus>)
