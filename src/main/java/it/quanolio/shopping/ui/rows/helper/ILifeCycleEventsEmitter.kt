/*
 * lifecycleEvents is narrowed to a PublishSubject so implementers can push into it;
 * bindLifecycleEventsEmitter is called on the owner to observe.
 */
package it.quanolio.shopping.ui.rows.helper

import androidx.lifecycle.LifecycleOwner
import io.reactivex.subjects.PublishSubject

/**
 * A lifecycle events source that emits the lifecycle of the owner it is bound to.
 */
interface ILifeCycleEventsEmitter : ILifeCycleEventsSource {
    override val lifecycleEvents: PublishSubject<ViewLifecycleEvent>

    fun LifecycleOwner.bindLifecycleEventsEmitter()
}
