package it.quanolio.shopping.ui.receipt.status

import it.quanolio.shopping.api.model.receipt.Receipt

/**
 * showEmptyState alone decides whether the empty view replaces the list.
 */
data class ReceiptStatusState(
    val receipts: List<Receipt> = emptyList(),
    val showEmptyState: Boolean = false
)
