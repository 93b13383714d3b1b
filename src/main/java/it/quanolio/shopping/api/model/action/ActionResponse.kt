package it.quanolio.shopping.api.model.action

import F1.c_2
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.util.replacePlaceholders

data class ActionResponse(
    val title: String,
    @c_2("message")
    private val _message: String,
    val amount: Int,
    val guest: Guest,
    @c_2("action_trigger")
    val actionTrigger: ActionTrigger,
    @c_2("region_id")
    val regionId: Int? = null,
    @c_2("region_name")
    val regionName: String? = null,
    @c_2("progress_from")
    val progressFrom: Int? = null,
    val voucher: Voucher?,
) {
    /**
     * Recomputed on every read through replacePlaceholders, so callers never see the raw _message
     * text.
     */
    val message: String get() = _message.replacePlaceholders
}
