/*
 * Gson fills the raw title, message and icon. Title and message are read back through
 * replacePlaceholders, while the icon is used as sent.
 */
package it.quanolio.shopping.api.model.receipt

import com.google.gson.annotations.SerializedName

import it.quanolio.shopping.util.replacePlaceholders

data class ReceiptUpdateResponse(
    @SerializedName("title") private val _title: String,
    @SerializedName("message") private val _message: String,
    val icon: Icon
) {

    val message: String
        get() = _message.replacePlaceholders

    val title: String
        get() = _title.replacePlaceholders
}
