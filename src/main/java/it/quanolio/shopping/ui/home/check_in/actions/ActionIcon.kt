package it.quanolio.shopping.ui.home.check_in.actions

import F1.c_2

import androidx.annotation.DrawableRes

import it.quanolio.shopping.R

/**
 * Each constant pairs a lowercase tag with a drawable, and iconRes must be a drawable resource id.
 */
enum class ActionIcon(
    @param:DrawableRes
    val iconRes: Int,
) {
    @c_2("scan_qr")
    SCAN_QR(R.drawable.qr_code),

    @c_2("mall")
    MALL(R.drawable.mall),

    @c_2("flag")
    FLAG(R.drawable.flag),

    @c_2("profile")
    PROFILE(R.drawable.profile),

    @c_2("follow_shops")
    FOLLOW_SHOPS(R.drawable.follow_shops),
}
