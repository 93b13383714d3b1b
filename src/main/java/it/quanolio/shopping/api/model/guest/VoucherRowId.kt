package it.quanolio.shopping.api.model.guest

/**
 * Voucher ids come as strings; rows and screens identify items by Int.
 */
fun String.toVoucherRowId(): Int = toIntOrNull() ?: hashCode()
