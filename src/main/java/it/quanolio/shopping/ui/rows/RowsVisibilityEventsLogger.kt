/*
 * Starting a view needs only the item; stopping one also takes the screen and the row that holds
 * the item.
 */
package it.quanolio.shopping.ui.rows

import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * Receives the start and stop of a row item's visibility on the rows screen.
 */
interface RowsVisibilityEventsLogger {
    fun logStartView(item: RowItem)
    fun logStopView(screen: AnalyticsEvent.ScreenEnum, item: RowItem, row: Row)
}
