/*
 * Holds the receipt id and the optional shop, purchase date and price of a scan, as Gson reads
 * them from JSON.
 */
package it.quanolio.shopping.api.model.receipt

import com.google.gson.annotations.SerializedName

import java.util.Date

data class IncompleteScan(
    @SerializedName("receipt_id") val receiptId: Int,
    @SerializedName("shop_id") val shopId: Int?,
    @SerializedName("purchase_date") val purchaseDate: Date?,
    val price: Float?
)
