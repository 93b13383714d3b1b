/*
 * Events a home-tab view holder reports as UI events when it binds an item or when that item's
 * visibility changes. Each event carries the holder's hash code, the item and the row it belongs
 * to.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.common.event.UiEvent

sealed class HomeTabViewHolderEvent : UiEvent {
    data class Bound(
        val holderHashCode: Int,
        val item: Loadable<out RowItem>,
        val row: Row
    ) : HomeTabViewHolderEvent()

    data class VisibilityChanged(
        val holderHashCode: Int,
        val item: Loadable<out RowItem>,
        val visibilityStateInt: Int,
        val row: Row
    ) : HomeTabViewHolderEvent()
}
