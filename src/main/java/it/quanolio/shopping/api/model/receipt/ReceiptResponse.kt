/*
 * Carries the server's reply to a receipt submission. Gson fills the private raw title and
 * message, and the public getters pass them through replacePlaceholders on each read. The icon is
 * not sent but derived from status.
 */
package it.quanolio.shopping.api.model.receipt

import com.google.gson.annotations.SerializedName

import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.util.replacePlaceholders

data class ReceiptResponse(
    @SerializedName("title") private val _title: String,
    @SerializedName("message") private val _message: String,
    val status: Status,
    val guest: Guest,
    @SerializedName("incomplete_scan") val incompleteScan: IncompleteScan?,
    val vouchers: List<Voucher>?
) {
    enum class Status {
        @SerializedName("success") SUCCESS,
        @SerializedName("manual") MANUAL
    }

    val message: String
        get() = _message.replacePlaceholders

    val title: String
        get() = _title.replacePlaceholders

    val icon: Icon
        get() {
            // MANUAL is the only other status, so it always gets WARNING.
            return when (status) {
                Status.SUCCESS -> Icon.CELEBRATION
                else -> Icon.WARNING
            }
        }
}
