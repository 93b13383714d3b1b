/*
 * Immutable snapshot of everything the activity details screen renders. Limits and cost may be
 * null.
 */
package it.quanolio.shopping.ui.rows.types.activities.details.content

import it.quanolio.shopping.api.model.media.Media
import it.quanolio.shopping.ui.rows.types.common.ActionButtonState

data class ActivityDetailsContentState(
    val image: Media,
    val titleText: String,
    val timeText: String,
    val limitsText: String?,
    val costText: String?,
    val descriptionText: String,
    val actionButtonState: ActionButtonState
)
