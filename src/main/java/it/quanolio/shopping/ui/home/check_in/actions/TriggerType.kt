/*
 * Trigger kinds parsed by Gson from the trigger_type key into ActionTrigger.type. Each
 * SerializedName string equals its constant name.
 */
package it.quanolio.shopping.ui.home.check_in.actions

import com.google.gson.annotations.SerializedName

enum class TriggerType {
    @SerializedName("SCAN_QR")
    SCAN_QR,

    @SerializedName("CHECK_IN")
    CHECK_IN,

    @SerializedName("COMPLETE_PROFILE")
    COMPLETE_PROFILE,

    @SerializedName("FOLLOW_X_SHOPS")
    FOLLOW_X_SHOPS,

    @SerializedName("SCAN_RECEIPT")
    SCAN_RECEIPT,
}
