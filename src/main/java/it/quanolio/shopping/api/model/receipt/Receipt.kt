package it.quanolio.shopping.api.model.receipt

import com.google.gson.annotations.SerializedName

import androidx.compose.ui.graphics.Color

import it.quanolio.shopping.ui.composables.theme.Green
import it.quanolio.shopping.ui.composables.theme.Medium
import it.quanolio.shopping.ui.composables.theme.Red
import it.quanolio.shopping.util.widgets.formatDateAndTime

import java.util.Date

/**
 * status stays private and is exposed only through statusColor.
 */
data class Receipt(
    val date: Date,
    val shop: String?,
    val text: String,
    private val status: Status?
) {
    val dateFormatted: String
        get() = date.formatDateAndTime()

    /**
     * Only ACCEPTED and REJECTED get their own colour; PENDING and a null status fall back to
     * Medium.
     */
    val statusColor: Color
        get() {
            return when(status) {
                Status.ACCEPTED -> Green
                Status.REJECTED -> Red

                else -> Medium
            }
        }

    enum class Status {
        @SerializedName("accepted") ACCEPTED,
        @SerializedName("rejected") REJECTED,
        @SerializedName("pending") PENDING
    }
}
