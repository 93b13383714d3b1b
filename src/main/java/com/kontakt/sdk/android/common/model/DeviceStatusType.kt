/*
 * Lists three constants classifying a device status; declaration order fixes each ordinal.
 */
package com.kontakt.sdk.android.common.model

enum class DeviceStatusType {
    FIRMWARE_UPGRADE_ERROR,
    INFO,
    ERROR;
}
