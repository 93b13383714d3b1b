/*
 * Gson reply whose fields may all be absent, converted into a full ActionResponse only when every
 * required field arrived.
 */
package it.quanolio.shopping.api.model.action

import com.google.gson.annotations.SerializedName
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.guest.Voucher
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger

data class DDUpdateItemResponse(
    val title: String?,
    val message: String?,
    val amount: Int?,
    val guest: Guest?,
    @SerializedName("action_trigger")
    val actionTrigger: ActionTrigger?,
    val voucher: Voucher?,
) {
    /**
     * Built anew on each read; region fields keep their null defaults and the voucher may stay
     * null.
     */
    val actionResponse: ActionResponse?
        get() = try {
            ActionResponse(
                title!!,
                message!!,
                amount!!,
                guest!!,
                actionTrigger!!,
                voucher = voucher,
            )
        } catch (e: Exception) {
            // A !! on any null required field throws and lands here, so the result is null.
            null
        }
}
