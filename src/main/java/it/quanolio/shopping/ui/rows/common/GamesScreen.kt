/*
 * Parcelable see-all screen for games that keeps the opening row type and reports the GAMES
 * analytics screen.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.util.events.AnalyticsEvent
import kotlinx.parcelize.Parcelize

@Parcelize
data class GamesScreen(override val openedFrom: RowType) : RowSeeAllScreen(openedFrom, AnalyticsEvent.ScreenEnum.GAMES)
