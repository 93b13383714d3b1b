/*
 * Exposes the stream of view holder events, with each item wrapped in Loadable, for subscribers to
 * observe.
 */
package it.quanolio.shopping.ui.rows.helper

import io.reactivex.Observable
import it.quanolio.shopping.api.model.rows.Loadable

interface EpoxyViewHolderEventsSource<T> {
    val viewHolderEvents: Observable<EpoxyViewHolderEvent<Loadable<T>>>
}
