package com.kontakt.sdk.android.common.model

/**
 * The access credentials of one device.
 */
data class Credentials(val uniqueId: String, val password: String)
