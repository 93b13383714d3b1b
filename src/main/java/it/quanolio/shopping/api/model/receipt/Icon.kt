package it.quanolio.shopping.api.model.receipt

import com.google.gson.annotations.SerializedName

enum class Icon {
    @SerializedName("success") SUCCESS,
    @SerializedName("warning") WARNING,
    /**
     * Has no SerializedName label, unlike the others; ReceiptResponse.icon picks it for SUCCESS.
     */
    CELEBRATION
}
