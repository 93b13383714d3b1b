/*
 * Parcelable see-all screen for films that keeps the opening row type and reports the FILMS
 * analytics screen.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.util.events.AnalyticsEvent
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilmsScreen(override val openedFrom: RowType) : RowSeeAllScreen(openedFrom, AnalyticsEvent.ScreenEnum.FILMS)
