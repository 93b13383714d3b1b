/*
 * Pairs each add-button drawable with its display width. The condensed variant is 40 dp narrower.
 */
package it.quanolio.shopping.ui.redemption

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.quanolio.shopping.R

enum class ButtonType(val resourceId: Int, val width: Dp) {
    Add(R.drawable.button_add, 280.dp),
    AddCondensed(R.drawable.button_add_condensed, 240.dp)
}
