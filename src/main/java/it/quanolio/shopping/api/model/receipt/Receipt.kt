package it.quanolio.shopping.api.model.receipt

import com.google.gson.annotations.SerializedName

import androidx.compose.ui.graphics.Color

import it.quanolio.shopping.ui.composables.theme.getGreen
import it.quanolio.shopping.ui.composables.theme.getMedium
import it.quanolio.shopping.ui.composables.theme.getRed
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
        get() = formatDateAndTime(date)

    /**
     * Only ACCEPTED and REJECTED get their own colour; PENDING and a null status fall back to
     * getMedium().
     */
    val statusColor: Color
        get() {
            return when(status) {
                Status.ACCEPTED -> getGreen()
                Status.REJECTED -> getRed()

                else -> getMedium()
            }
        }

    enum class Status {
        @SerializedName("accepted") ACCEPTED,
        @SerializedName("rejected") REJECTED,
        @SerializedName("pending") PENDING
    }
}
