/*
 * Declares a parcelable screen that passes its originating row type and the EVENTS analytics
 * screen to RowSeeAllScreen.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.util.events.AnalyticsEvent

import kotlinx.parcelize.Parcelize

@Parcelize
data class ActivitiesScreen(override val openedFrom: RowType):
    RowSeeAllScreen(openedFrom, AnalyticsEvent.ScreenEnum.EVENTS)
