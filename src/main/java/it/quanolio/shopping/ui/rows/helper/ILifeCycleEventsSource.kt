/*
 * Exposes a stream of view lifecycle events for subscribers to observe.
 */
package it.quanolio.shopping.ui.rows.helper

import io.reactivex.Observable

interface ILifeCycleEventsSource {
    val lifecycleEvents: Observable<ViewLifecycleEvent>
}
