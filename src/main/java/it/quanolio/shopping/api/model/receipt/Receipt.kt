/*
 * Models one receipt from the API for display. Gson fills the fields, while dateFormatted and
 * statusColor are worked out again on every read, turning the date into text and the status into a
 * theme colour.
 */
package it.quanolio.shopping.api.model.receipt

import com.google.gson.annotations.SerializedName

import androidx.compose.ui.graphics.Color

import it.quanolio.shopping.ui.composables.theme.green
import it.quanolio.shopping.ui.composables.theme.medium
import it.quanolio.shopping.ui.composables.theme.red
import it.quanolio.shopping.util.widgets.formatDateAndTime

import java.util.Date

data class Receipt(
    val date: Date,
    val shop: String?,
    val text: String,
    private val status: Status?
) {
    /**
     * Recomputed from date on each access rather than stored.
     */
    val dateFormatted: String
        get() = date.formatDateAndTime()

    /**
     * Only ACCEPTED and REJECTED get their own colour; PENDING and a null status fall back to
     * medium.
     */
    val statusColor: Color
        get() {
            return when(status) {
                Status.ACCEPTED -> green
                Status.REJECTED -> red

                else -> medium
            }
        }

    /**
     * Gson matches the lowercase JSON strings to these constants through their SerializedName
     * labels.
     */
    enum class Status {
        @SerializedName("accepted") ACCEPTED,
        @SerializedName("rejected") REJECTED,
        @SerializedName("pending") PENDING
    }
}
