/*
 * Turns view holder visibility events and screen lifecycle events into start-view and stop-view
 * analytics calls for row items. Items whose start is logged are kept in toStop with their row. A
 * pause logs a stop for each of them and moves them to toStart, and a resume logs their starts and
 * moves them back. Placeholders seen on screen are remembered by holder hash code, so a start can
 * be logged once data is bound to that holder. initVisibilityLogger must run first, as it sets the
 * screen and makes every subscription.
 */
package it.quanolio.shopping.ui.rows.helper

import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.HomeTabViewHolderEvent
import it.quanolio.shopping.ui.rows.HomeTabVisibilityEventsSource
import it.quanolio.shopping.ui.rows.RowsVisibilityEventsLogger
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.subscribeSafe

class RowsVisibilityLogger : IRowsVisibilityLogger {
    private val disposablesBag = CompositeDisposable()
    /**
     * Items to log as started again on the next resume, each with its row; only a pause fills it.
     */
    private val toStart = linkedMapOf<RowItem, Row>()
    /**
     * Items whose start is logged but not yet stopped, keyed by item, so a repeated start only
     * replaces the row; insertion order sets the order of the stop calls on pause.
     */
    private val toStop = linkedMapOf<RowItem, Row>()

    /**
     * Hash codes of view holders that came on screen while showing a loading placeholder.
     */
    private val visibleLoadingItems = linkedSetOf<Int>()
    /**
     * Reading this before initVisibilityLogger throws, so no stop can be logged before that call.
     */
    private lateinit var screen: AnalyticsEvent.ScreenEnum

    override fun initVisibilityLogger(
        source: HomeTabVisibilityEventsSource,
        eventLogger: RowsVisibilityEventsLogger,
        screenEnum: AnalyticsEvent.ScreenEnum
    ) {
        this.screen = screenEnum
        // Disposes the subscriptions from an earlier call, so a second init does not log each
        // event twice.
        disposablesBag.clear()
        disposablesBag.addAll(
            onResumeCalled(source.lifecycleEvents, eventLogger),
            onPauseCalled(source.lifecycleEvents, eventLogger),
            itemVisibilityChanged(source.viewHolderEvents, eventLogger),
            itemBound(source.viewHolderEvents, eventLogger),
            onDestroyCalled(source.lifecycleEvents)
        )
    }

    /**
     * Clearing the bag disposes every subscription, this one included, so nothing more is logged
     * until init is called again.
     */
    private fun onDestroyCalled(source: Observable<ViewLifecycleEvent>): Disposable =
        source.ofType<ViewLifecycleEvent.BeforeOnDestroy>()
            .subscribeOn(Schedulers.io())
            .subscribeSafe { disposablesBag.clear() }

    private fun onPauseCalled(
        source: Observable<ViewLifecycleEvent>,
        logger: RowsVisibilityEventsLogger
    ): Disposable =
        source.ofType<ViewLifecycleEvent.BeforeOnPause>()
            .subscribeOn(Schedulers.io())
            .subscribeSafe { stopStartedViews(logger) }

    private fun onResumeCalled(
        source: Observable<ViewLifecycleEvent>,
        logger: RowsVisibilityEventsLogger
    ): Disposable =
        source.ofType<ViewLifecycleEvent.AfterOnResume>()
            .subscribeOn(Schedulers.io())
            .subscribeSafe { startPausedViews(logger) }

    private fun startPausedViews(logger: RowsVisibilityEventsLogger) {
        toStart.forEach {
            logger.logStartView(it.key)
        }
        // With A and B open, a pause moves them here; the resume then logs starts for A and B and
        // reopens both for the next pause.
        toStop.putAll(toStart)
        toStart.clear()
    }

    private fun stopStartedViews(logger: RowsVisibilityEventsLogger) {
        toStop.forEach {
            logger.logStopView(screen, it.key, it.value)
        }
        toStart.putAll(toStop)
        toStop.clear()
    }

    private fun itemVisibilityChanged(
        source: Observable<HomeTabViewHolderEvent>,
        logger: RowsVisibilityEventsLogger
    ): Disposable =
        source.ofType<HomeTabViewHolderEvent.VisibilityChanged>()
            .subscribeOn(Schedulers.io())
            .subscribeSafe { event ->
                when (event.visibilityStateInt) {
                    // State 0 takes the on-screen path and state 1 the off-screen path; any other
                    // value is ignored.
                    0 -> {
                        when (event.item) {
                            is Loadable.Data -> {
                                viewOnScreen(event.item.data, event.row, logger)
                            }
                            is Loadable.LoadingObject -> {
                                // A placeholder has no RowItem to log, so only its holder is
                                // remembered until data is bound to it.
                                visibleLoadingItems.add(event.holderHashCode)
                            }
                        }
                    }
                    1 -> {
                        when (event.item) {
                            is Loadable.Data -> {
                                viewOutOfScreen(event.item.data, event.row, logger)
                            }
                            is Loadable.LoadingObject -> {
                                visibleLoadingItems.remove(event.holderHashCode)
                            }
                        }
                    }
                }
            }

    private fun itemBound(
        source: Observable<HomeTabViewHolderEvent>,
        logger: RowsVisibilityEventsLogger
    ): Disposable =
        source.ofType<HomeTabViewHolderEvent.Bound>()
            .subscribeOn(Schedulers.io())
            .subscribeSafe { event ->
                when (event.item) {
                    is Loadable.Data -> {
                        // Data bound into a holder that was visible as a placeholder counts as
                        // coming on screen; the hash is dropped so a later bind does not log a
                        // second start.
                        if (visibleLoadingItems.contains(event.holderHashCode)) {
                            viewOnScreen(event.item.data, event.row, logger)
                            visibleLoadingItems.remove(event.holderHashCode)
                        }
                    }
                    else -> {}
                }
            }

    private fun viewOnScreen(
        item: RowItem,
        row: Row,
        logger: RowsVisibilityEventsLogger
    ) {
        logger.logStartView(item)
        toStop[item] = row
    }

    private fun viewOutOfScreen(
        item: RowItem,
        row: Row,
        logger: RowsVisibilityEventsLogger
    ) {
        logger.logStopView(screen, item, row)
        // Once it is removed, a later pause logs no second stop for this item.
        toStop.remove(item)
    }
}
