/*
 * Pairs a layout resource for a custom top bar view with an optional click callback.
 */
package it.quanolio.shopping.ui.base.topbar

import androidx.annotation.LayoutRes

data class TopbarCustomViewData(
    @LayoutRes
    val layoutRes: Int,
    val clickListener: (() -> Unit)? = null,
)
