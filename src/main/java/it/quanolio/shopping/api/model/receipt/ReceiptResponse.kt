package it.quanolio.shopping.api.model.receipt

import F1.c_2

import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.util.replacePlaceholders

data class ReceiptResponse(
    @c_2("title") private val _title: String,
    @c_2("message") private val _message: String,
    val status: Status,
    val guest: Guest,
    @c_2("incomplete_scan") val incompleteScan: IncompleteScan?,
    val vouchers: List<Voucher>?
) {
    enum class Status {
        @c_2("success") SUCCESS,
        @c_2("manual") MANUAL
    }

    /**
     * Raw text stays private, so callers read it only with placeholders replaced.
     */
    val message: String
        get() = _message.replacePlaceholders

    val title: String
        get() = _title.replacePlaceholders

    /**
     * Only SUCCESS maps to CELEBRATION; MANUAL and any added status show WARNING.
     */
    val icon: Icon
        get() {
            return when (status) {
                Status.SUCCESS -> Icon.CELEBRATION
                else -> Icon.WARNING
            }
        }
}
