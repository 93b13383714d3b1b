/*
 * Defines the view holder events that the visibility logger consumes: a visibility change that
 * carries an integer state, and the binding of an item. Both name the holder by its hash code.
 */
package it.quanolio.shopping.ui.rows.helper

import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.common.event.UiEvent

sealed class EpoxyViewHolderEvent<T : Loadable<*>> : UiEvent {
    data class VisibilityChanged<T : Loadable<*>>(
        val holderHashCode: Int,
        val item: T,
        val visibilityStateInt: Int
    ) : EpoxyViewHolderEvent<T>()

    data class Bound<T : Loadable<*>>(
        val holderHashCode: Int,
        val item: T,
    ) : EpoxyViewHolderEvent<T>()
}
