package it.quanolio.shopping.ui.home.check_in.actions

import F1.c_2

/**
 * Each tag equals its constant's name, in upper case.
 */
enum class TriggerType {
    @c_2("SCAN_QR")
    SCAN_QR,

    @c_2("CHECK_IN")
    CHECK_IN,

    @c_2("COMPLETE_PROFILE")
    COMPLETE_PROFILE,

    @c_2("FOLLOW_X_SHOPS")
    FOLLOW_X_SHOPS,

    @c_2("SCAN_RECEIPT")
    SCAN_RECEIPT,
}
