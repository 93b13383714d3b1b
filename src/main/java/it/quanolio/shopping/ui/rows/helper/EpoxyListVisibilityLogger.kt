/*
 * Turns view lifecycle events and view holder events into start and stop calls on an
 * IViperListEventsLogger, so that each data item is logged while it is on screen and while the
 * screen is resumed. initVisibilityLogger must run first: it sets the screen and subscribes all
 * five handlers, and it replaces any earlier subscriptions. Three sets hold the state shared by
 * the handlers. toStop holds the items that are logging now, toStart holds the items a pause
 * stopped, and visibleLoadingItems holds the holders that are on screen while they still show a
 * placeholder. A BeforeOnDestroy event clears every subscription.
 */
package it.quanolio.shopping.ui.rows.helper

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.ofType
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.subscribeSafe
import timber.log.Timber

/**
 * Logs data item visibility events when:
 *  - the list becomes visible
 *  - the list is not visible anymore
 *  - an item becomes visible
 *  - an item is not visible anymore
 *  - a visible loading item gets bound to its data
 *
 *  Items that were visible when the list was paused are started again when the list resumes.
 */

class EpoxyListVisibilityLogger<T> : IEpoxyListVisibilityLogger<T> {

    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the items stopped by the last pause, so that the next resume can start them again;
     * otherwise it is empty.
     */
    private val toStart: MutableSet<T> = mutableSetOf()
    /**
     * Holds the items whose view logging is started and not yet stopped; a pause stops each of
     * them.
     */
    private val toStop: MutableSet<T> = mutableSetOf()
    /**
     * Holds the hash codes of view holders that are visible while they show a
     * Loadable.LoadingObject, so that logging can start when their data is bound.
     */
    private val visibleLoadingItems: MutableSet<Int> = mutableSetOf()

    /**
     * Set by initVisibilityLogger; viewOutOfScreen and stopStartedViews read it, and they throw
     * UninitializedPropertyAccessException if they run before it is set.
     */
    lateinit var screen: AnalyticsEvent.ScreenEnum

    override fun EpoxyVisibilityEventsSource<T>.initVisibilityLogger(
        eventLogger: IViperListEventsLogger<T>,
        listType: VerticalListScreen
    ) {
        screen = listType.screen

        // Clearing disposes the earlier subscriptions so that a second init does not log each
        // event twice; after clear, the CompositeDisposable can still take new ones.
        compositeDisposable.clear()
        compositeDisposable.addAll(
            onResumeCalled(
                lifecycleEvents,
                eventLogger,
                listType.screen
            ),
            onPauseCalled(
                lifecycleEvents,
                eventLogger,
                listType
            ),
            itemVisibilityChanged(
                viewHolderEvents,
                eventLogger
            ),
            itemBound(
                viewHolderEvents,
                eventLogger
            ),
            onDestroyCalled(lifecycleEvents),
        )
    }

    /**
     *  Starts logging a visible loading item once its data gets bound
     */
    private fun itemBound(events: Observable<EpoxyViewHolderEvent<Loadable<T>>>, logger: IViperListEventsLogger<T>) =
        events.ofType<EpoxyViewHolderEvent.Bound<Loadable<T>>>().subscribeOn(Schedulers.io())
            .subscribeSafe { event ->
                when (event.item) {
                    is Loadable.Data -> {
                        // A data bind counts only for a holder that became visible as a
                        // placeholder; for a holder not in the set, the visibility handler has
                        // already handled it or will.
                        if (visibleLoadingItems.contains(event.holderHashCode)) {
                            viewOnScreen(event.item.data, logger)
                            // Removing the hash code stops a later rebind of the same holder from
                            // starting the view again.
                            visibleLoadingItems.remove(event.holderHashCode)
                        }
                    }
                    else -> {}
                }
            }

    private fun itemVisibilityChanged(
        events: Observable<EpoxyViewHolderEvent<Loadable<T>>>,
        logger: IViperListEventsLogger<T>
    ) =
        events.ofType<EpoxyViewHolderEvent.VisibilityChanged<Loadable<T>>>().subscribeOn(Schedulers.io())
            .subscribeSafe { event ->
                // 0: the item became visible, 1: the item became invisible
                when (event.visibilityStateInt) {
                    // The item became visible: data starts logging at once, and a placeholder is
                    // only remembered until itemBound sees its data.
                    0 -> {
                        when (event.item) {
                            is Loadable.Data -> viewOnScreen(event.item.data, logger)
                            is Loadable.LoadingObject -> visibleLoadingItems.add(event.holderHashCode)
                        }
                    }
                    // The item became invisible: data stops logging, and a placeholder is
                    // forgotten so that a later bind does not start it.
                    1 -> {
                        when (event.item) {
                            is Loadable.Data -> viewOutOfScreen(event.item.data, logger)
                            is Loadable.LoadingObject -> visibleLoadingItems.remove(event.holderHashCode)
                        }
                    }
                }
            }

    private fun onDestroyCalled(events: Observable<ViewLifecycleEvent>) =
        events.ofType<ViewLifecycleEvent.BeforeOnDestroy>().subscribeOn(Schedulers.io())
            .subscribeSafe {
                // This clear also disposes this subscription; since clear is used and not dispose,
                // a later initVisibilityLogger can subscribe again.
                compositeDisposable.clear()
            }

    private fun onPauseCalled(
        events: Observable<ViewLifecycleEvent>,
        logger: IViperListEventsLogger<T>,
        screen: VerticalListScreen
    ) = events.ofType<ViewLifecycleEvent.BeforeOnPause>().subscribeOn(Schedulers.io())
        .subscribeSafe {
            // The views are stopped before the screen, and onResumeCalled mirrors this by starting
            // the screen before the views.
            stopStartedViews(logger)
            logger.stopScreen(screen)
        }

    private fun onResumeCalled(
        events: Observable<ViewLifecycleEvent>,
        logger: IViperListEventsLogger<T>,
        se: AnalyticsEvent.ScreenEnum
    ) = events.ofType<ViewLifecycleEvent.AfterOnResume>().subscribeOn(Schedulers.io())
        .subscribeSafe {
            logger.startScreen(se)
            startPausedViews(logger)
        }


    private fun startPausedViews(logger: IViperListEventsLogger<T>) {
        toStart.forEach { view -> logger.startView(view) }
        // Restarted items go back into toStop so that the next pause stops them again. For
        // example, with A and B visible, toStop is {A, B}; a pause gives toStart {A, B} and toStop
        // {}; a resume calls startView on A and B and restores toStop to {A, B}.
        toStop.addAll(toStart)
        toStart.clear()
    }

    private fun stopStartedViews(logger: IViperListEventsLogger<T>) {
        toStop.forEach { view ->
            logger.stopView(
                item = view,
                screen = this@EpoxyListVisibilityLogger.screen
            )
        }
        // The items just stopped are kept so that startPausedViews can restart them on resume.
        toStart.addAll(toStop)
        toStop.clear()
    }

    private fun viewOnScreen(data: T, logger: IViperListEventsLogger<T>) {
        Timber.d("Logging $data")
        logger.startView(data)
        // Because toStop is a set, a repeated visible event for equal data calls startView again
        // but keeps only one entry.
        toStop += data
    }

    private fun viewOutOfScreen(data: T, logger: IViperListEventsLogger<T>) {
        logger.stopView(
            data,
            this@EpoxyListVisibilityLogger.screen
        )
        // Removing the item here means a later pause will not stop it a second time.
        toStop -= data
    }
}
