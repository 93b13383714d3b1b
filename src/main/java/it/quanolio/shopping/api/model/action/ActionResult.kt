/*
 * Holds a title, a message and an optional voucher card for display.
 */
package it.quanolio.shopping.api.model.action

import it.quanolio.shopping.ui.composables.common.RowRewardCardConfig

data class ActionResult(
    val title: String,
    val message: String,
    val voucher: RowRewardCardConfig? = null,
)
