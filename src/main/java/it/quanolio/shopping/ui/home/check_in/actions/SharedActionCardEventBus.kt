/*
 * Implements the bus with two RxJava subjects. One holds the card state and replays the latest
 * value to each new subscriber. The other passes on only the events sent after a subscriber
 * joined.
 */
package it.quanolio.shopping.ui.home.check_in.actions

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import io.reactivex.Observable

class SharedActionCardEventBus : ISharedActionCardEventBus {
    /**
     * An event sent while no one is subscribed is dropped, not buffered.
     */
    private val events: PublishSubject<SharedActionCardEvent> = PublishSubject.create()
    /**
     * Starting as closed means every subscriber gets a state at once, even before any call to
     * notifyStateChange.
     */
    private val state: BehaviorSubject<ActionCardState> =
        BehaviorSubject.createDefault(ActionCardState.ActionCardClosed)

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
