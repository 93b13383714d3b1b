/*
 * Lists the two arming states, armed and paused.
 */
package com.kontakt.sdk.android.common.model

enum class ArmingState {
    ARMED,
    PAUSED
}
