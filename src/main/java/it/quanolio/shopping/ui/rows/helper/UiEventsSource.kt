/*
 * Exposes a stream of UI events of type T to subscribers.
 */
package it.quanolio.shopping.ui.rows.helper

import io.reactivex.Observable

interface UiEventsSource<out T> {
    val uiEvents: Observable<@UnsafeVariance T>
}
