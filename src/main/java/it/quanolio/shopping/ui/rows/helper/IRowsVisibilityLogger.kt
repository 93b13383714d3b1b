/*
 * Unlike the see-all lists, the rows screen's logger takes its source as an ordinary parameter,
 * not as an extension receiver. It also takes an analytics screen rather than a
 * VerticalListScreen.
 */
package it.quanolio.shopping.ui.rows.helper

import it.quanolio.shopping.ui.rows.HomeTabVisibilityEventsSource
import it.quanolio.shopping.ui.rows.RowsVisibilityEventsLogger
import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * Subscribes eventLogger to the source's lifecycle and holder events for the given screen.
 */
interface IRowsVisibilityLogger {
    fun initVisibilityLogger(
        source: HomeTabVisibilityEventsSource,
        eventLogger: RowsVisibilityEventsLogger,
        screenEnum: AnalyticsEvent.ScreenEnum
    )
}
