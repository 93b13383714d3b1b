/*
 * Screen start takes an analytics screen, while screen stop takes a VerticalListScreen. Item views
 * start with the item alone and stop with the analytics screen.
 */
package it.quanolio.shopping.ui.rows.helper

import it.quanolio.shopping.ui.rows.common.VerticalListScreen
import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * Screen and item visibility logging of a see-all list.
 */
interface IViperListEventsLogger<T> {
    fun startScreen(screen: AnalyticsEvent.ScreenEnum)
    fun stopScreen(screen: VerticalListScreen)
    fun startView(item: T)
    fun stopView(item: T, screen: AnalyticsEvent.ScreenEnum)
}
