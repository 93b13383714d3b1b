/*
 * Base for see-all list screens, adding the row type that opened them to the analytics screen.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.util.events.AnalyticsEvent

sealed class RowSeeAllScreen(
    open val openedFrom: RowType,
    analyticsScreen: AnalyticsEvent.ScreenEnum
) : VerticalListScreen(analyticsScreen)
