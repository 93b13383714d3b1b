/*
 * Exposes view-holder events as an observable stream for subscribers.
 */
package it.quanolio.shopping.ui.rows

import io.reactivex.Observable

interface HomeTabViewHolderEventsSource {
    val viewHolderEvents: Observable<HomeTabViewHolderEvent>
}
