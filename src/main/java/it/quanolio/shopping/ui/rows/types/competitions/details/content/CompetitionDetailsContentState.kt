package it.quanolio.shopping.ui.rows.types.competitions.details.content

import it.quanolio.shopping.api.model.media.Media
import it.quanolio.shopping.ui.rows.types.common.ActionButtonState

/**
 * State for [CompetitionDetailsContentFragment].
 */
data class CompetitionDetailsContentState(
    val image: Media,
    val titleText: String,
    val expiresText: String,
    val costText: String?,
    val descriptionText: String,
    val actionButtonState: ActionButtonState,
)
