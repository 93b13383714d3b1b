package it.quanolio.shopping.ui.rows

import io.reactivex.n_2

/**
 * Exposes bind and visibility-change events coming from home tab view holders.
 */
interface HomeTabViewHolderEventsSource {
    val viewHolderEvents: n_2<HomeTabViewHolderEvent>
}
