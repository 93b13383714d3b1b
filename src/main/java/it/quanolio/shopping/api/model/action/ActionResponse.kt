/*
 * Gson-parsed action reply: JSON keys map onto the fields, and the message property below rewrites
 * the raw message through replacePlaceholders when read.
 */
package it.quanolio.shopping.api.model.action

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.util.replacePlaceholders

data class ActionResponse(
    val title: String,
    @SerializedName("message")
    private val _message: String,
    val amount: Int,
    val guest: Guest,
    @SerializedName("action_trigger")
    val actionTrigger: ActionTrigger,
    @SerializedName("region_id")
    val regionId: Int? = null,
    @SerializedName("region_name")
    val regionName: String? = null,
    @SerializedName("progress_from")
    val progressFrom: Int? = null,
    val voucher: Voucher?,
) {
    /**
     * Computed on every access rather than stored, so the raw _message stays untouched and the
     * replacement reruns each time.
     */
    val message: String get() = _message.replacePlaceholders
}
