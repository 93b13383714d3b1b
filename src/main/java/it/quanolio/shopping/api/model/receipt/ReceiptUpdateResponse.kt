package it.quanolio.shopping.api.model.receipt

import F1.c_2

import it.quanolio.shopping.util.replacePlaceholders

data class ReceiptUpdateResponse(
    @c_2("title") private val _title: String,
    @c_2("message") private val _message: String,
    val icon: Icon
) {

    /**
     * Placeholders are replaced on every read, not once at construction.
     */
    val message: String
        get() = _message.replacePlaceholders

    val title: String
        get() = _title.replacePlaceholders
}
