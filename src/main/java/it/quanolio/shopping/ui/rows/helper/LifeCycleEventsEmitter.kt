/*
 * Bridges AndroidX lifecycle callbacks into an Rx PublishSubject. After bindLifecycleEventsEmitter
 * registers it as an observer, each callback emits the matching ViewLifecycleEvent, and onDestroy
 * unregisters it. A PublishSubject does not replay, so a subscriber sees only the events emitted
 * after it subscribes.
 */
package it.quanolio.shopping.ui.rows.helper

import io.reactivex.subjects.PublishSubject
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LifeCycleEventsEmitter : ILifeCycleEventsEmitter, DefaultLifecycleObserver {

    override val lifecycleEvents: PublishSubject<ViewLifecycleEvent> = PublishSubject.create()
    private var lifecycle: Lifecycle? = null

    override fun LifecycleOwner.bindLifecycleEventsEmitter() {
        // The right-hand side is the receiver LifecycleOwner's lifecycle; the qualified this
        // stores it in the emitter's own field.
        this@LifeCycleEventsEmitter.lifecycle = lifecycle
        lifecycle.addObserver(this@LifeCycleEventsEmitter)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        lifecycleEvents.onNext(ViewLifecycleEvent.AfterOnCreate)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycleEvents.onNext(ViewLifecycleEvent.BeforeOnDestroy)
        // The observer is removed only after BeforeOnDestroy is emitted, so subscribers still
        // receive it; clearing the field drops the reference to the lifecycle.
        lifecycle?.removeObserver(this)
        lifecycle = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        lifecycleEvents.onNext(ViewLifecycleEvent.BeforeOnPause)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        lifecycleEvents.onNext(ViewLifecycleEvent.AfterOnResume)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        lifecycleEvents.onNext(ViewLifecycleEvent.AfterOnStart)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        lifecycleEvents.onNext(ViewLifecycleEvent.BeforeOnStop)
    }
}
