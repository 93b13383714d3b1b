/*
 * Events the header fragment pushes to its presenter: view creation, search clicks tagged with a
 * screen, and mall-selector clicks.
 */
package it.quanolio.shopping.ui.home.top.content_header

import it.quanolio.shopping.util.events.AnalyticsEvent

sealed class HomeContentHeaderEvents {
    object ViewCreated : HomeContentHeaderEvents()

    data class SearchClicked(val screen: AnalyticsEvent.ScreenEnum) : HomeContentHeaderEvents()

    object SelectMallClicked : HomeContentHeaderEvents()
}
