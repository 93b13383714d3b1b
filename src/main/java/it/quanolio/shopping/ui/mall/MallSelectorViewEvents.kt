/*
 * Click events from the mall selector list, keyed by mall id.
 */
package it.quanolio.shopping.ui.mall

sealed class MallSelectorViewEvents {
    data class MallItemClicked(val mallId: Int) : MallSelectorViewEvents()
}
