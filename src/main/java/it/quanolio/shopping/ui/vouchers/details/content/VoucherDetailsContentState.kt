/*
 * Immutable snapshot of everything the voucher details screen draws; the nullable texts may be
 * absent.
 */
package it.quanolio.shopping.ui.vouchers.details.content

data class VoucherDetailsContentState(
    val imageUrl: String?,
    val typeText: String,
    val nameText: String,
    val timeText: String?,
    val locationText: String?,
    val expiresText: String?,
    val warningText: String?,
    val descriptionText: String,
    val swipeButtonCollapsed: Boolean
)
