/*
 * Contract for a bus that shares action card open and closed state, and action events, between
 * components as RxJava observables.
 */
package it.quanolio.shopping.ui.home.check_in.actions

import io.reactivex.Observable

interface ISharedActionCardEventBus {
    fun notifyStateChange(cardState: ActionCardState)
    fun sendEvent(event: SharedActionCardEvent)
    fun toCardStateObservable(): Observable<ActionCardState>
    fun toEventsObservable(): Observable<SharedActionCardEvent>
}
