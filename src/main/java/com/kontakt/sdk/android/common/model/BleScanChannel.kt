/*
 * Maps BLE scan channel choices to ints, where ALL is 0 and each other choice uses its channel
 * number.
 */
package com.kontakt.sdk.android.common.model

enum class BleScanChannel(val value: Int) {
    ALL(0),
    CHANNEL_37(37),
    CHANNEL_38(38),
    CHANNEL_39(39)
}
