package it.quanolio.shopping.api.model.receipt

import F1.c_2

import java.util.Date

/**
 * Only receiptId is required; shop, date and price may be null.
 */
data class IncompleteScan(
    @c_2("receipt_id") val receiptId: Int,
    @c_2("shop_id") val shopId: Int?,
    @c_2("purchase_date") val purchaseDate: Date?,
    val price: Float?
)
