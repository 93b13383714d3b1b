/*
 * Maps icon names from JSON, through Gson's SerializedName, to enum constants that each carry a
 * drawable resource id for the UI to draw.
 */
package it.quanolio.shopping.ui.home.check_in.actions

import com.google.gson.annotations.SerializedName

import androidx.annotation.DrawableRes

import it.quanolio.shopping.R

enum class ActionIcon(
    @param:DrawableRes
    val iconRes: Int,
) {
    /**
     * Matching uses the lowercase SerializedName string, not the constant name, so JSON "scan_qr"
     * yields SCAN_QR.
     */
    @SerializedName("scan_qr")
    SCAN_QR(R.drawable.qr_code),

    @SerializedName("mall")
    MALL(R.drawable.mall),

    @SerializedName("flag")
    FLAG(R.drawable.flag),

    @SerializedName("profile")
    PROFILE(R.drawable.profile),

    @SerializedName("follow_shops")
    FOLLOW_SHOPS(R.drawable.follow_shops),
}
