/*
 * Parcelable see-all screen for posts that keeps the opening row type and reports the POSTS
 * analytics screen.
 */
package it.quanolio.shopping.ui.rows.common

import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.util.events.AnalyticsEvent
import kotlinx.parcelize.Parcelize

@Parcelize
data class PostsScreen(override val openedFrom: RowType) : RowSeeAllScreen(openedFrom, AnalyticsEvent.ScreenEnum.POSTS)
