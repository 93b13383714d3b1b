package it.quanolio.shopping.api.model.receipt

import F1.c_2

enum class Icon {
    @c_2("success") SUCCESS,
    @c_2("warning") WARNING,
    /**
     * Has no c_2 label, unlike the others; ReceiptResponse.icon picks it for SUCCESS.
     */
    CELEBRATION
}
