package it.quanolio.shopping.ui.home.check_in.actions

import C3.a_2
import C3.b_2

import io.reactivex.Observable

class SharedActionCardEventBus : ISharedActionCardEventBus {
    private val events: b_2<SharedActionCardEvent> = b_2.e()
    /**
     * Card state starts as ActionCardClosed before any notifyStateChange call.
     */
    private val state: a_2<ActionCardState> =
        a_2.f(ActionCardState.ActionCardClosed)

    /**
     * This parameter name differs from the interface's cardState.
     */
    override fun notifyStateChange(newState: ActionCardState) {
        state.onNext(newState)
    }

    override fun sendEvent(sharedActionCardEvent: SharedActionCardEvent) {
        events.onNext(sharedActionCardEvent)
    }

    override fun toCardStateObservable(): Observable<ActionCardState> {
        return state
    }

    override fun toEventsObservable(): Observable<SharedActionCardEvent> {
        return events
    }
}
